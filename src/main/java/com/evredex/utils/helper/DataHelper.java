/*
 * Declares a generic contract for editing an indexed collection of T: replace, insert, remove,
 * clear, look up, bulk add and check membership, by position or by value.
 */
package com.evredex.utils.helper;

import java.util.List;

public   interface DataHelper<T> {
    void modify(T oldData, T newData);
    void modify(int index, T data);
    void remove(int index);
    boolean remove(T data);
    void clear();
    T getData(int index);
    void add(T data);
    void add(int index, T data);
    boolean addAll(List<T> data);
    boolean addAll(int index, List<T> data);
    boolean contains(T data);
}
