// Stand-in for the app's book server: the answers of /swbook/index.php/api/entry/<NAME>, computed from State.
package bookserver;

import bookserver.Catalogue.Book;
import bookserver.Catalogue.Chapter;
import bookserver.State.Comment;
import bookserver.State.Reply;
import bookserver.State.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

final class Entry {
    private final State st;

    Entry(State st) {
        this.st = st;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return data == null ? m("result", "success", "msg", msg) : m("result", "success", "msg", msg, "data", data);
    }

    static Map<String, Object> err(String msg) {
        return m("result", "error", "msg", msg);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 0) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Newest first: later entries win ties, dates compare as yyyy-MM-dd HH:mm:ss strings. */
    static <T> List<T> newest(List<T> list, final Function<T, String> date) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        out.sort((a, b) -> String.valueOf(date.apply(b)).compareTo(String.valueOf(date.apply(a))));
        return out;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    Object handle(String name, BookServer.Req r) {
        String uid = r.s("USER_ID");
        int pg = r.i("PAGE");
        switch (name) {
            // ---- home and lists ----
            case "HOME_BOOK_LIST":
                return ok("", rows(st.catalogue.books, r));
            case "HOME_RECOMMEND_TOP_6":
                return ok("", rows(page(sorted(flagged("recommend"), "tickets"), 0, 6), r));
            case "HOME_SLIDER_LIST": {
                Map<String, Object> out = ok("", banners("home", "", r));
                List<Object> notices = new ArrayList<>();
                for (Catalogue.Notice n : st.catalogue.notices)
                    notices.add(m("content", n.content, "type", n.type, "id", n.id, "url", r.abs(n.url)));
                out.put("data_notice", notices);
                return out;
            }
            case "BOOK_CATETORY_BANNER":
                return ok("", banners("category", r.s("SEX"), r));
            case "HOME_RECOMMEND_TOP_5":
                return topAndList(flagged("recommend"), r);
            case "HOME_FREE_TOP_5": {
                Map<String, Object> out = topAndList(freeBooks(), r);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                out.put("limit_date", f.format(new java.util.Date(System.currentTimeMillis() + 86400000L * st.catalogue.config.free_limit_days)));
                return out;
            }
            case "HOME_ELITE_SUBJECT":
            case "HOME_SUBJECT": {
                List<Object> list = new ArrayList<>();
                List<Catalogue.Subject> subs = st.catalogue.subjects;
                for (int i = 1; i < subs.size(); i++) list.add(subject(subs.get(i), r));
                return ok("", m("top", subs.isEmpty() ? null : subject(subs.get(0), r), "list", list));
            }
            case "HOME_BOY_GIRL_4":
                return ok("", m("boy", rows(page(bySex("1"), 0, 4), r), "girl", rows(page(bySex("2"), 0, 4), r)));
            case "HOME_USER_GENES_TOP_2":
                return ok("", geneColumns(uid, 2, 4, r));
            case "USER_GENE_BOOK_LIST_NEW":
            case "USER_GENE_BOOK_LIST":
                return ok("", geneColumns(uid, 100, 100, r));
            case "HOME_RECOMMEND_LIST":
                return ok("", rows(page(flagged("recommend"), pg, 20), r));
            case "HOME_RECOMMEND_BOTTOM":
                return ok("", rows(page(sorted(st.catalogue.books, "tickets"), pg, 20), r));
            case "BOOK_RECOMMEND_HISTORY_LIST": {
                List<Book> books = new ArrayList<>();
                for (Catalogue.Elite e : st.catalogue.elite) if (st.book(e.CBID) != null) books.add(st.book(e.CBID));
                return ok("", rows(page(books, pg, 20), r));
            }
            case "HOME_FREE_LIST":
                return ok("", rows(page(freeBooks(), pg, 20), r));
            case "FREE_BOOK_TODAY":
                return ok("", rows(flagged("free_limit"), r));
            case "FREE_BOOK_LIST":
                return ok("", rows(page(filter(st.catalogue.books, b -> free(b) || b.price < b.org_price), pg, 20), r));
            case "BOOK_PACKAGE_LIST":
                return ok("", rows(page(flagged("bag"), pg, 20), r));
            case "WEEK_HOT_LIST":
                return ok("", rows(page(sorted(flagged("hot"), "readers"), pg, 20), r));
            case "BOOK_RANK_LIST":
                return ok("", rows(page(sorted(bySex(r.s("SEX")), "readers"), pg, 20), r));
            case "RANK_NAME_LIST": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Rank k : st.catalogue.ranks) list.add(m("r_id", k.r_id, "name", k.name));
                return ok("", list);
            }
            case "RANK_BOOK_LIST": {
                Catalogue.Rank rank = null;
                for (Catalogue.Rank k : st.catalogue.ranks) if (k.r_id.equals(r.s("RANK_ID"))) rank = k;
                if (rank == null) return err("榜单不存在");
                List<Book> books = bySex(r.s("SEX"));
                if ("finished".equals(rank.sort)) books = filter(books, b -> "50".equals(b.status));
                return ok("", rows(page(sorted(books, rank.sort), pg, 20), r));
            }
            case "GET_ELITE_BOOKS": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Elite e : page(st.catalogue.elite, pg, 20)) {
                    Book b = st.book(e.CBID);
                    list.add(m("elite_id", e.elite_id, "CBID", e.CBID, "title", e.title, "description", e.description,
                            "cover", r.abs(e.cover), "book_name", b == null ? "" : b.title, "is_fav", st.onShelf(uid, e.CBID) ? "1" : "0"));
                }
                return ok("", list);
            }
            case "IS_SHOW_ELITE_PAGE":
                return ok("", m("is_show", st.catalogue.config.is_show_elite));
            case "IS_POP_UP":
                return ok("", "1".equals(st.catalogue.config.is_pop) && st.user(uid) == null ? "1" : "0");
            case "CONFIG_LAUCH_IMG":
                return ok("", st.catalogue.config.launch_img.isEmpty() ? list() : list(m("url", r.abs(st.catalogue.config.launch_img))));
            case "CONFIG_ABOUT_US":
                return ok("", list(m("url", r.abs("/web/about.html"))));
            case "API_GET_MONEY":
                return ok("", list(m("url", r.abs("/web/redpacket.html"))));
            case "CONFIG_ANDROID_VERSION":
                return ok("当前已是最新版本", m("version_code", "1", "version_name", "1.0", "url", "", "content", ""));

            // ---- subjects, categories, genes, authors ----
            case "SUBJECT_LIST_NEW":
            case "SUBJECT_LIST_CLASSIC": {
                String kind = name.endsWith("NEW") ? "new" : "classic";
                List<Object> list = new ArrayList<>();
                for (Catalogue.Subject s : page(filter(st.catalogue.subjects, s -> kind.equals(s.kind)), pg, 20)) list.add(subject(s, r));
                return ok("", list);
            }
            case "HOME_SUBJECT_DETAIL": {
                Catalogue.Subject s = null;
                for (Catalogue.Subject x : st.catalogue.subjects) if (x.subject_id.equals(r.s("SUBJECT_ID"))) s = x;
                if (s == null) return err("专题不存在");
                return ok("", m("subject", subject(s, r), "items", rows(books(s.books), r)));
            }
            case "BOOK_CATEGORY_LIST": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Category c : page(filter(st.catalogue.categories, c -> sexMatches(c.sex, r.s("SEX"))), pg, 20)) {
                    StringBuilder subs = new StringBuilder();
                    for (Catalogue.Sub s : c.subs) subs.append(subs.length() == 0 ? "" : ",").append(s.name);
                    int n = filter(st.catalogue.books, b -> c.categoryid.equals(b.categoryid)).size();
                    list.add(m("category_id", c.categoryid, "name", c.name, "cover", r.abs(c.cover), "book_num", String.valueOf(n), "subs", subs.toString()));
                }
                return ok("", list);
            }
            case "BOOK_LIST_BY_CATEOGRY": {
                String id = r.s("SUBCATEGORY_ID");
                return ok("", rows(page(filter(st.catalogue.books, b -> id.equals(b.categoryid) || id.equals(b.subcategoryid)), pg, 20), r));
            }
            case "SYS_BOOK_FILTER_LIST": {
                List<Object> cats = list(m("name", "全部", "value", ""));
                for (Catalogue.Category c : st.catalogue.categories)
                    if (c.categoryid.equals(r.s("CATEGORY_ID"))) for (Catalogue.Sub s : c.subs) cats.add(m("name", s.name, "value", s.id));
                Map<String, Object> out = ok("", null);
                out.put("category", cats);
                out.put("status", list(m("name", "全部", "value", ""), m("name", "连载中", "value", "30"), m("name", "已完结", "value", "50")));
                out.put("price", list(m("name", "全部", "value", ""), m("name", "免费", "value", "free"), m("name", "付费", "value", "vip")));
                out.put("update", list(m("name", "全部", "value", ""), m("name", "三日内", "value", "3"), m("name", "七日内", "value", "7"),
                        m("name", "半月内", "value", "15"), m("name", "一月内", "value", "30")));
                out.put("words", list(m("name", "全部", "value", ""), m("name", "1万字以下", "value", "0-10000"), m("name", "1万字以上", "value", "10000-")));
                return out;
            }
            case "BOOK_FILTER_LIST":
                return ok("", rows(page(filterBooks(r), pg, 20), r));
            case "SYS_GENE_LIST": {
                Map<String, Object> out = ok("", null);
                out.put("data_male", genes("1"));
                out.put("date_female", genes("2"));
                return out;
            }
            case "USER_GENE_LIST": {
                List<Object> list = new ArrayList<>();
                List<String> mine = st.genes.get(uid);
                if (mine != null) for (String g : mine) {
                    Catalogue.Gene x = gene(g);
                    if (x != null) list.add(m("g_id", x.g_id, "name", x.name));
                }
                return ok("", list);
            }
            case "USER_UPDATE_GENES": {
                if (uid.isEmpty()) return err("用户不存在");
                Set<String> ids = new LinkedHashSet<>();
                for (String g : r.s("GENES").split(",")) if (gene(g.trim()) != null) ids.add(g.trim());
                st.genes.put(uid, new ArrayList<>(ids));
                return ok("基因修改成功", null);
            }
            case "GENE_BOOK_LIST": {
                Catalogue.Gene g = gene(r.s("GID"));
                if (g == null) return err("基因不存在");
                return ok("", rows(books(g.books), r));
            }
            case "CHOOSE_BOOK_AUTHOR_CATEGORY": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Named c : st.catalogue.author_categories) list.add(m("categoryid", c.categoryid, "name", c.name));
                return ok("", list);
            }
            case "CHOOSE_BOOK_AUTHOR_CATE_LIST": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Author a : page(filter(st.catalogue.authors, a -> a.categoryid.equals(r.s("CATEGORY_ID"))), pg, 20))
                    list.add(author(a, r));
                return ok("", list);
            }
            case "AUTHOR_INFO": {
                Catalogue.Author a = st.author(r.s("AUTHOR_ID"));
                if (a == null) return err("作者不存在");
                Map<String, Object> row = author(a, r);
                List<Book> books = filter(st.catalogue.books, b -> b.authorid.equals(a.authorid));
                int words = 0;
                for (Book b : books) words += b.words();
                row.put("book_num", String.valueOf(books.size()));
                row.put("allwords", String.valueOf(words));
                return ok("", list(row));
            }
            case "AUTHOR_BOOKS": {
                List<Book> books = filter(st.catalogue.books, b -> b.authorid.equals(r.s("AUTHOR_ID")));
                Map<String, Object> out = ok("", null);
                out.put("data_finieshed", rows(filter(books, b -> "50".equals(b.status)), r));
                out.put("data_continued", rows(filter(books, b -> !"50".equals(b.status)), r));
                return out;
            }
            case "CHOOSE_BOOK_HOME": {
                Map<String, Object> out = ok("", null);
                out.put("is_show_free_discount", list(m("content", st.catalogue.config.show_free_discount)));
                List<Object> menus = new ArrayList<>();
                for (Catalogue.Menu mm : st.catalogue.menus) menus.add(m("t_id", mm.t_id, "name", mm.name));
                out.put("sys_menus", menus);
                out.put("hot_recommends", rows(sorted(flagged("hot"), "readers"), r));
                out.put("valued_books", rows(flagged("valued"), r));
                return out;
            }

            // ---- search ----
            case "SEARCH_KEYWORDS": {
                List<String> words = new ArrayList<>(st.searches);
                Collections.reverse(words);
                words.addAll(st.catalogue.hot_words);
                List<String> all = new ArrayList<>(new LinkedHashSet<>(words));
                List<Object> list = new ArrayList<>();
                int from = all.size() <= 6 ? 0 : (st.turn++ * 6) % all.size();
                for (int i = 0; i < Math.min(6, all.size()); i++) list.add(m("name", all.get((from + i) % all.size())));
                return ok("", list);
            }
            case "SEARCH_ALL": {
                String word = r.s("WORD").trim();
                List<Object> found = new ArrayList<>();
                for (Book b : st.catalogue.books) {
                    String source = b.title.contains(word) ? "NAME" : authorName(b).contains(word) ? "AUTHOR"
                            : b.intro.contains(word) || b.tokens.contains(word) ? "INTRO" : null;
                    if (source != null) {
                        Map<String, Object> row = row(b, r);
                        row.put("source", source);
                        found.add(row);
                    }
                }
                if (!word.isEmpty() && !found.isEmpty()) st.searches.add(word);
                Map<String, Object> out = ok("", page(found, pg, 20));
                List<Object> fallback = new ArrayList<>();
                if (found.isEmpty()) for (Book b : page(sorted(flagged("hot"), "readers"), pg, 20)) {
                    Map<String, Object> row = row(b, r);
                    row.put("source", "NAME");
                    fallback.add(row);
                }
                out.put("data_default", fallback);
                return out;
            }

            // ---- books and chapters ----
            case "BOOK_DETAIL": {
                Book b = st.book(r.s("CBID"));
                if (b == null) return err("书籍不存在");
                Map<String, Object> d = row(b, r);
                d.put("id", b.CBID);
                d.put("ticket_num", String.valueOf(st.tickets(b.CBID)));
                d.put("reader_num", String.valueOf(readers(b)));
                boolean allFree = true;
                for (Chapter c : b.chapters) allFree &= !c.vip();
                d.put("org_price", allFree ? "免费" : b.org_price + "书币/章");
                d.put("current_price", allFree ? "免费" : b.has("free_limit") ? "限时免费" : b.price + "书币/章");
                d.put("last_update_content", b.chapters.isEmpty() ? "" : b.chapters.get(b.chapters.size() - 1).chaptertitle);
                d.put("is_fav", st.onShelf(uid, b.CBID) ? "1" : "0");
                d.put("share_url", r.abs("/web/share.html?cbid=" + b.CBID));
                Map<String, Object> out = ok("", list(d));
                out.put("author_related", rows(filter(st.catalogue.books, x -> x.authorid.equals(b.authorid) && x != b), r));
                List<Comment> top = filter(st.comments, c -> c.CBID.equals(b.CBID));
                top = newest(top, c -> c.create_date);
                top.sort((x, y) -> y.set_top.compareTo(x.set_top) != 0 ? y.set_top.compareTo(x.set_top) : y.likes.size() - x.likes.size());
                out.put("comments", comments(page(top, 0, 3), uid, r));
                return out;
            }
            case "BOOK_RELATED": {
                final Book b = st.book(r.s("CBID"));
                List<Book> others = filter(st.catalogue.books, x -> x != b);
                if (b != null) others.sort((x, y) -> (y.categoryid.equals(b.categoryid) ? 1 : 0) - (x.categoryid.equals(b.categoryid) ? 1 : 0));
                List<Book> out = new ArrayList<>();
                int from = st.turn++;
                for (int i = 0; i < Math.min(4, others.size()); i++) out.add(others.get((from + i) % others.size()));
                return ok("", rows(out, r));
            }
            case "BOOK_CHAPTER_LIST": {
                Book b = st.book(r.s("CBID"));
                if (b == null) return err("书籍不存在");
                List<Object> list = new ArrayList<>();
                for (Chapter c : b.chapters)
                    list.add(m("CCID", c.CCID, "chaptertitle", c.chaptertitle, "vipflag", c.vipflag, "price", c.vip() ? String.valueOf(b.price) : "0"));
                return ok("", list);
            }
            case "BOOK_CHAPTER_DETAIL": {
                Chapter c = st.chapter(r.s("CCID"));
                if (c == null) return err("章节不存在");
                Book b = st.bookOf(c.CCID);
                if (!uid.isEmpty()) {
                    State.Read read = new State.Read();
                    read.uid = uid;
                    read.cbid = b.CBID;
                    read.ccid = c.CCID;
                    read.time = State.now();
                    st.history.add(read);
                }
                return ok("", list(m("CCID", c.CCID, "CBID", b.CBID, "chaptertitle", c.chaptertitle, "vipflag", c.vipflag, "content", c.content())));
            }
            case "H5_LAST_CHAPTER_BY_CBID": {
                String ccid = "";
                for (State.Read x : st.history) if (x.uid.equals(uid) && x.cbid.equals(r.s("CBID"))) ccid = x.ccid;
                return ok("", list(m("CCID", ccid, "CBID", r.s("CBID"))));
            }
            case "USER_CHECK_READ_A_CHAPTER":
            case "USER_REAL_READ_A_CHAPTER": {
                Chapter c = st.chapter(r.s("CCID"));
                if (c == null) return err("章节不存在");
                Book b = st.bookOf(c.CCID);
                User u = st.user(uid);
                int money = u == null ? 0 : u.book_money;
                String cont = !c.vip() || b.has("free_limit") || st.bought(uid, c.CCID) ? "1" : u != null && money >= b.price ? "2" : "0";
                if (name.equals("USER_CHECK_READ_A_CHAPTER"))
                    return ok("", m("continue", cont, "price", String.valueOf(b.price), "book_money", String.valueOf(money)));
                if (cont.equals("0")) return err(u == null ? "请先登录" : "书币不足，请先充值");
                String msg = "";
                if (cont.equals("2")) {
                    u.book_money -= b.price;
                    State.Purchase p = new State.Purchase();
                    p.id = st.nextId();
                    p.uid = uid;
                    p.cbid = b.CBID;
                    p.ccid = c.CCID;
                    p.price = b.price;
                    p.create_date = State.now();
                    st.purchases.add(p);
                    msg = "购买成功";
                }
                return ok(msg, m("continue", "1", "price", String.valueOf(b.price), "book_money", String.valueOf(u == null ? 0 : u.book_money)));
            }

            // ---- shelf and history ----
            case "USER_BOOK_SHELF_NEW":
            case "USER_BOOK_SHELF": {
                List<State.Shelf> mine = newest(filter(st.shelves, s -> s.uid.equals(uid)), s -> s.time);
                if (name.equals("USER_BOOK_SHELF")) mine = page(mine, pg, 20);
                List<Object> list = new ArrayList<>();
                for (State.Shelf s : mine) {
                    Book b = st.book(s.cbid);
                    if (b == null) continue;
                    Map<String, Object> row = row(b, r);
                    row.put("last_update_content", b.chapters.isEmpty() ? "" : b.chapters.get(b.chapters.size() - 1).chaptertitle);
                    row.put("add_time", s.time);
                    list.add(row);
                }
                return ok("", list);
            }
            case "USER_SHELF_ADD": {
                if (uid.isEmpty()) return err("用户不存在");
                if (st.book(r.s("CBID")) == null) return err("书籍不存在");
                if (st.onShelf(uid, r.s("CBID"))) return err("该书已在书架中");
                State.Shelf s = new State.Shelf();
                s.uid = uid;
                s.cbid = r.s("CBID");
                s.time = State.now();
                st.shelves.add(s);
                return ok("加入书架成功", null);
            }
            case "USER_SHELF_DELETE": {
                List<String> ids = new ArrayList<>();
                for (String id : r.s("CBIDS").split(",")) ids.add(id.trim());
                st.shelves.removeIf(s -> s.uid.equals(uid) && ids.contains(s.cbid));
                return ok("删除成功", null);
            }
            case "USER_READ_HISTORY": {
                List<State.Read> reads = new ArrayList<>(filter(st.history, x -> x.uid.equals(uid)));
                Collections.reverse(reads);
                Set<String> seen = new LinkedHashSet<>();
                List<Object> list = new ArrayList<>();
                for (State.Read x : reads) {
                    if (!seen.add(x.cbid) || st.book(x.cbid) == null) continue;
                    Map<String, Object> row = row(st.book(x.cbid), r);
                    row.put("CCID", x.ccid);
                    row.put("chaptertitle", st.chapter(x.ccid).chaptertitle);
                    row.put("readtime", x.time);
                    list.add(row);
                }
                return ok("", page(list, pg, 20));
            }
            case "CLEAR_READ_HISTORY":
                st.history.removeIf(x -> x.uid.equals(uid));
                return ok("清除成功", "");

            // ---- accounts ----
            case "USER_IMEI_REGISTER": {
                String imei = r.s("IMEI");
                for (State.Device d : st.devices)
                    if (!imei.isEmpty() && imei.equals(d.imei)) return ok("", m("user_id", d.user_id, "imei", d.imei));
                State.Device d = new State.Device();
                d.user_id = st.nextId();
                d.imei = imei;
                d.source = r.s("SOURCE");
                d.sn = r.s("SN");
                d.create_date = State.now();
                st.devices.add(d);
                return ok("注册成功", m("user_id", d.user_id, "imei", d.imei));
            }
            case "USER_CHOOSE_SEX":
                if (uid.isEmpty()) return err("用户不存在");
                st.sexChoice.put(uid, r.s("SEX"));
                return ok("设置成功", null);
            case "IS_USER_EXIST":
                return ok("", m("is_exist", st.userByPhone(r.s("PHONE")) != null ? "1" : "0"));
            case "USER_LOGIN": {
                User u = st.userByPhone(r.s("USERNAME"));
                if (u == null) return err("该用户不存在");
                if (!u.password.equals(r.s("PASSWORD"))) return err("密码错误");
                return ok("登录成功", m("uid", u.uid, "name", u.name, "username", u.username, "password", u.password,
                        "avatar", r.abs(u.avatar), "score", u.score, "source", u.source, "sex", u.sex, "imei", u.imei,
                        "reg_date", u.reg_date, "guid", u.guid, "lat", u.lat, "lng", u.lng));
            }
            case "USER_REAL_REGISTER": {
                String phone = r.s("USERNAME");
                if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
                if (r.s("PASSWORD").isEmpty()) return err("密码不能为空");
                if (st.userByPhone(phone) != null) return err("该手机号已注册");
                if (!st.smsCodeFits(phone, "register", r.s("CODE"))) return err("验证码或手机号有误");
                User u = newUser(phone.substring(7));
                u.username = phone;
                u.password = r.s("PASSWORD");
                u.imei = r.s("IMEI");
                u.source = r.s("SOURCE");
                return ok("注册成功", null);
            }
            case "USER_UNION_REGISTER_APP": {
                String union = r.s("UNION_ID");
                if (union.isEmpty()) return err("授权信息无效");
                User u = null;
                for (User x : st.users) if (union.equals(x.union_id)) u = x;
                if (u == null) {
                    u = newUser(union.length() > 4 ? union.substring(union.length() - 4) : union);
                    u.union_id = union;
                    u.source = r.s("SN");
                    u.imei = r.s("IMEI");
                    if (!r.s("NAME").isEmpty()) u.name = r.s("NAME");
                    if (!r.s("AVATAR").isEmpty()) u.avatar = r.s("AVATAR");
                }
                return ok("登录成功", m("user_id", u.uid, "name", u.name, "avatar", r.abs(u.avatar), "sex", u.sex));
            }
            case "USER_INFO": {
                User u = st.user(uid);
                if (u == null) return st.known(uid) ? ok("", new ArrayList<>()) : m("result", "error", "msg", "用户不存在", "data", new ArrayList<>());
                return ok("", list(m("uid", u.uid, "name", u.name, "username", u.username, "avatar", r.abs(u.avatar), "sex", u.sex,
                        "address", u.address, "score", u.score, "ticket", String.valueOf(u.ticket),
                        "book_money", String.valueOf(u.book_money), "book_bonus", String.valueOf(u.book_bonus))));
            }
            case "UPDATE_USER_INFO": {
                User u = st.user(uid);
                if (u == null) return err("请先登录");
                if (r.p.containsKey("PASSWORD")) {
                    if (r.s("PASSWORD").isEmpty()) return err("密码不能为空");
                    if (r.s("PASSWORD").equals(u.password)) return err("输入的密码与原密码不能相同");
                    u.password = r.s("PASSWORD");
                    return ok("密码修改成功", null);
                }
                if (!r.s("NAME").isEmpty()) u.name = r.s("NAME");
                if (!r.s("ADDRESS").isEmpty()) u.address = r.s("ADDRESS");
                if (!r.s("SEX").isEmpty()) u.sex = r.s("SEX");
                if (!r.s("AVATAR").isEmpty()) u.avatar = r.s("AVATAR");
                return ok("修改成功", null);
            }
            case "UPDATE_PASSWORD": {
                User u = st.userByPhone(r.s("PHONE"));
                if (u == null) return err("该手机号还未注册");
                if (!st.smsCodeFits(r.s("PHONE"), "reset", r.s("CODE"))) return err("请输入正确的验证码");
                if (r.s("PASSWORD").isEmpty()) return err("密码不能为空");
                u.password = r.s("PASSWORD");
                return ok("密码修改成功", null);
            }
            case "CREATE_FEEDBACK": {
                if (r.s("CONTENT").trim().isEmpty()) return err("反馈内容不能为空");
                State.Feedback f = new State.Feedback();
                f.uid = uid;
                f.content = r.s("CONTENT");
                f.qq = r.s("QQ");
                f.phone = r.s("PHONE");
                f.create_date = State.now();
                st.feedback.add(f);
                return ok("提交成功，感谢您的反馈", null);
            }

            // ---- comments ----
            case "BOOK_COMMENTS_LIST":
                return ok("", comments(page(newest(bookComments(r.s("CBID")), c -> c.create_date), pg, 20), uid, r));
            case "BOOK_COMMENT_TOP_3":
                return ok("", comments(page(newest(filter(bookComments(r.s("CBID")), c -> "1".equals(c.set_top)), c -> c.create_date), 0, 3), uid, r));
            case "BOOK_COMMENT_HOT_LSIT": {
                List<Comment> hot = newest(filter(bookComments(r.s("CBID")), this::hot), c -> c.create_date);
                hot.sort((x, y) -> heat(y) - heat(x));
                return ok("", comments(page(hot, pg, 20), uid, r));
            }
            case "BOOK_COMMENT_ELITE_LSIT":
                return ok("", comments(page(newest(filter(bookComments(r.s("CBID")), c -> "1".equals(c.is_elite)), c -> c.create_date), pg, 20), uid, r));
            case "BOOK_COMMENT_PAGE": {
                List<Comment> all = bookComments(r.s("CBID"));
                Map<String, Object> out = ok("", null);
                out.put("data_elite_num", count(filter(all, c -> "1".equals(c.is_elite)).size()));
                out.put("data_hot_num", count(filter(all, this::hot).size()));
                out.put("data_top_num", count(filter(all, c -> "1".equals(c.set_top)).size()));
                return out;
            }
            case "BOOK_COMMENT_DETAIL": {
                Comment c = st.comment(r.s("C_ID"));
                if (c == null) return err("评论不存在");
                Map<String, Object> out = ok("", comments(list(c), uid, r));
                out.put("is_like", c.likes.contains(uid) ? 1 : 0);
                return out;
            }
            case "CREATE_BOOK_COMMENT": {
                User u = st.user(uid);
                if (u == null) return err("请先登录");
                if (st.book(r.s("CBID")) == null) return err("书籍不存在");
                if (r.s("CONTENT").trim().isEmpty()) return err("评论内容不能为空");
                Comment c = new Comment();
                c.c_id = st.nextId();
                c.CBID = r.s("CBID");
                c.u_id = uid;
                c.title = r.s("TITLE");
                c.content = r.s("CONTENT");
                c.create_date = State.now();
                st.comments.add(c);
                return ok("评论成功", null);
            }
            case "DELETE_BOOK_COMMENT": {
                Comment c = st.comment(r.s("C_ID"));
                if (c == null) return err("评论不存在");
                if (!c.u_id.equals(uid)) return err("只能删除自己的评论");
                st.comments.remove(c);
                st.replies.removeIf(x -> x.c_id.equals(c.c_id));
                return ok("删除成功", null);
            }
            case "BOOK_COMMENT_LIKE": {
                if (st.user(uid) == null) return err("请先登录");
                Comment c = st.comment(r.s("C_ID"));
                if (c == null) return err("评论不存在");
                if (c.likes.remove(uid)) return ok("已取消点赞", null);
                c.likes.add(uid);
                return ok("点赞成功", null);
            }
            case "CREATE_BOOK_COMMENT_REPLY": {
                User u = st.user(uid);
                if (u == null) return err("请先登录");
                Comment c = st.comment(r.s("C_ID"));
                if (c == null) return err("评论不存在");
                if (r.s("CONTENT").trim().isEmpty()) return err("回复内容不能为空");
                Reply x = new Reply();
                x.r_id = st.nextId();
                x.c_id = c.c_id;
                x.CBID = c.CBID;
                x.u_id = uid;
                x.content = r.s("CONTENT");
                x.create_date = State.now();
                st.replies.add(x);
                if (!c.u_id.equals(uid)) notify(c.u_id, "收到新回复", u.name + " 回复了你的评论：" + x.content);
                return ok("回复成功", null);
            }
            case "DELETE_BOOK_COMMENT_REPLY": {
                Reply x = null;
                for (Reply y : st.replies) if (y.r_id.equals(r.s("R_ID"))) x = y;
                if (x == null) return err("回复不存在");
                Comment c = st.comment(x.c_id);
                if (!x.u_id.equals(uid) && (c == null || !c.u_id.equals(uid))) return err("只能删除自己的回复");
                st.replies.remove(x);
                return ok("删除成功", null);
            }
            case "BOOK_COMMENT_REPLY_LIST": {
                List<Object> list = new ArrayList<>();
                for (Reply x : page(filter(st.replies, y -> y.c_id.equals(r.s("C_ID"))), pg, 10)) {
                    User u = st.user(x.u_id);
                    list.add(m("r_id", x.r_id, "c_id", x.c_id, "CBID", x.CBID, "u_id", x.u_id, "name", u == null ? "书友" : u.name,
                            "avatar", r.abs(u == null ? st.catalogue.config.new_user_avatar : u.avatar), "content", x.content, "create_date", x.create_date));
                }
                return ok("", list);
            }
            case "BOOK_COLLECT_ACTION": {
                if (uid.isEmpty()) return err("用户不存在");
                if (st.book(r.s("CBID")) == null) return err("书籍不存在");
                if (st.follows.removeIf(f -> f.uid.equals(uid) && f.cbid.equals(r.s("CBID")))) return ok("取消关注成功", null);
                State.Follow f = new State.Follow();
                f.uid = uid;
                f.cbid = r.s("CBID");
                f.time = State.now();
                st.follows.add(f);
                return ok("关注成功", null);
            }
            case "BOOK_IS_COLLECT":
                return ok("", m("is_collect", st.follows(uid, r.s("CBID")) ? "1" : "0"));
            case "BOOK_COLLECT_LIST": {
                List<Book> books = new ArrayList<>();
                for (State.Follow f : newest(filter(st.follows, f -> f.uid.equals(uid)), f -> f.time))
                    if (st.book(f.cbid) != null) books.add(st.book(f.cbid));
                return ok("", rows(page(books, pg, 20), r));
            }

            // ---- tickets ----
            case "USER_TICKET": {
                User u = st.user(uid);
                return ok("", list(m("ticket", String.valueOf(u == null ? 0 : u.ticket))));
            }
            case "USER_TICKET_ADD": {
                User u = st.user(uid);
                if (u == null) return err("请先登录");
                if (st.book(r.s("CBID")) == null) return err("书籍不存在");
                int amount = r.i("AMOUNT");
                if (amount < 1) return err("推荐票数量不能小于1");
                if (amount > u.ticket) return err("推荐票不足");
                u.ticket -= amount;
                State.Vote v = new State.Vote();
                v.uid = uid;
                v.cbid = r.s("CBID");
                v.amount = amount;
                v.create_date = State.now();
                st.votes.add(v);
                return ok("打赏成功", null);
            }
            case "BOOK_TICKET_BOOK_LIST": {
                Map<String, Integer> fans = new LinkedHashMap<>();
                for (State.Vote v : st.votes) if (v.cbid.equals(r.s("CBID"))) fans.merge(v.uid, v.amount, Integer::sum);
                List<Map.Entry<String, Integer>> sortedFans = new ArrayList<>(fans.entrySet());
                sortedFans.sort((x, y) -> y.getValue() - x.getValue());
                List<Object> list = new ArrayList<>();
                int rank = pg * 20;
                for (Map.Entry<String, Integer> e : page(sortedFans, pg, 20)) {
                    Map<String, Object> row = person(e.getKey(), r);
                    row.put("amount", String.valueOf(e.getValue()));
                    row.put("rank", String.valueOf(++rank));
                    list.add(row);
                }
                return ok("", list);
            }
            case "RECOMMEND_TICKET_BOOK_LIST": {
                String month = State.now().substring(0, 7);
                final Map<String, Integer> amount = new LinkedHashMap<>();
                for (Book b : st.catalogue.books) amount.put(b.CBID, 0);
                for (State.Vote v : st.votes) if (v.create_date.startsWith(month)) amount.merge(v.cbid, v.amount, Integer::sum);
                List<Book> books = new ArrayList<>(st.catalogue.books);
                books.sort((x, y) -> amount.get(y.CBID) - amount.get(x.CBID));
                List<Object> list = new ArrayList<>();
                for (Book b : page(books, pg, 20)) {
                    Map<String, Object> row = row(b, r);
                    row.put("amount", String.valueOf(amount.get(b.CBID)));
                    list.add(row);
                }
                return ok("", list);
            }
            case "RECOMMEND_TICKET_USER_LIST": {
                List<Object> list = new ArrayList<>();
                for (State.Vote v : page(newest(filter(st.votes, v -> v.cbid.equals(r.s("CBID"))), v -> v.create_date), pg, 20)) {
                    Map<String, Object> row = person(v.uid, r);
                    row.put("amount", String.valueOf(v.amount));
                    row.put("create_date", v.create_date);
                    list.add(row);
                }
                return ok("", list);
            }
            case "USER_TICKET_GET_HISTORY": {
                List<Object> list = new ArrayList<>();
                for (State.TicketGrant g : page(newest(filter(st.ticketGrants, g -> g.uid.equals(uid)), g -> g.create_date), pg, 20))
                    list.add(m("title", g.source, "amount", String.valueOf(g.amount), "create_date", g.create_date));
                return ok("", list);
            }
            case "USER_TICKET_CONSUME_HISTORY": {
                List<Object> list = new ArrayList<>();
                for (State.Vote v : page(newest(filter(st.votes, v -> v.uid.equals(uid)), v -> v.create_date), pg, 20)) {
                    Book b = st.book(v.cbid);
                    list.add(m("CBID", v.cbid, "title", b == null ? "" : b.title, "coverurl", b == null ? "" : r.abs(b.cover),
                            "amount", String.valueOf(v.amount), "create_date", v.create_date));
                }
                return ok("", list);
            }

            // ---- money ----
            case "SYS_REFUND_MONEY": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Recharge x : st.catalogue.recharge) list.add(m("money", x.money, "coins", x.coins, "bonus", x.bonus));
                return ok("", list);
            }
            case "USER_CREATE_ORDER": {
                if (st.user(uid) == null) return err("请先登录");
                Catalogue.Recharge opt = null;
                for (Catalogue.Recharge x : st.catalogue.recharge) if (x.money.equals(r.s("MONEY"))) opt = x;
                if (opt == null) return err("充值金额有误");
                State.Order o = new State.Order();
                o.order_id = st.nextId();
                o.uid = uid;
                o.money = opt.money;
                o.coins = opt.coins;
                o.create_date = State.now();
                st.orders.add(o);
                return ok("订单创建成功", m("order_id", o.order_id, "money", o.money));
            }
            case "USER_ORDER_LIST": {
                List<Object> list = new ArrayList<>();
                for (State.Order o : page(newest(filter(st.orders, o -> o.uid.equals(uid)), o -> o.create_date), pg, 20))
                    list.add(m("order_id", o.order_id, "money", o.money, "coins", o.coins, "status", o.status,
                            "status_name", "1".equals(o.status) ? "已支付" : "未支付", "pay_type", o.pay_type, "create_date", o.create_date));
                return ok("", list);
            }
            case "USER_CONSUME_CHAPTER_LIST": {
                List<Object> list = new ArrayList<>();
                for (State.Purchase p : page(newest(filter(st.purchases, p -> p.uid.equals(uid)), p -> p.create_date), pg, 20)) {
                    Book b = st.book(p.cbid);
                    list.add(m("id", p.id, "CBID", p.cbid, "title", b.title, "CCID", p.ccid, "chaptertitle", st.chapter(p.ccid).chaptertitle,
                            "price", String.valueOf(p.price), "create_date", p.create_date));
                }
                return ok("", list);
            }

            // ---- notifications ----
            case "SYS_NOTIFICATION": {
                List<Object> list = new ArrayList<>();
                for (State.Notification n : page(newest(filter(st.notifications, n -> n.visibleTo(uid)), n -> n.create_date), pg, 20))
                    list.add(m("id", n.id, "type", n.type, "title", n.title, "content", n.content, "create_date", n.create_date,
                            "is_read", n.readBy.contains(uid) ? "1" : "0"));
                return ok("", list);
            }
            case "GET_NOTIFICATION_DETAIL": {
                State.Notification n = notification(uid, r.s("NOTIFICATION_ID"));
                if (n == null) return err("消息不存在");
                if (!n.readBy.contains(uid)) n.readBy.add(uid);
                return ok("", list(m("id", n.id, "type", n.type, "title", n.title, "content", n.content, "create_date", n.create_date)));
            }
            case "DELETE_NOTIFICATION": {
                State.Notification n = notification(uid, r.s("NOTIFICATION_ID"));
                if (n == null) return err("消息不存在");
                n.deletedBy.add(uid);
                return ok("删除成功", null);
            }
            case "NEW_NOTIFICATION_COUNT":
                return ok("", m("count", String.valueOf(filter(st.notifications, n -> n.visibleTo(uid) && !n.readBy.contains(uid)).size())));
            default:
                return null;
        }
    }

    // ---- helpers ----

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> out = new ArrayList<>();
        Collections.addAll(out, items);
        return out;
    }

    private List<Object> count(int n) {
        return n == 0 ? new ArrayList<>() : list(m("num", String.valueOf(n)));
    }

    private String authorName(Book b) {
        Catalogue.Author a = st.author(b.authorid);
        return a == null ? "" : a.authorname;
    }

    Map<String, Object> row(Book b, BookServer.Req r) {
        return m("CBID", b.CBID, "title", b.title, "authorname", authorName(b), "authorid", b.authorid, "coverurl", r.abs(b.cover),
                "intro", b.intro, "status", b.status, "allwords", String.valueOf(b.words()), "tokens", b.tokens,
                "updatetime", b.updatetime, "categoryid", b.categoryid);
    }

    private List<Object> rows(List<Book> books, BookServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Book b : books) out.add(row(b, r));
        return out;
    }

    private List<Book> books(List<String> ids) {
        List<Book> out = new ArrayList<>();
        for (String id : ids) if (st.book(id) != null) out.add(st.book(id));
        return out;
    }

    private List<Book> flagged(String flag) {
        return filter(st.catalogue.books, b -> b.has(flag));
    }

    private boolean free(Book b) {
        if (b.has("free_limit")) return true;
        for (Chapter c : b.chapters) if (c.vip()) return false;
        return true;
    }

    /** The limited-free books first, then the books with no VIP chapter. */
    private List<Book> freeBooks() {
        List<Book> out = flagged("free_limit");
        for (Book b : st.catalogue.books) if (!out.contains(b) && free(b)) out.add(b);
        return out;
    }

    private static boolean sexMatches(String bookSex, String sex) {
        return !("1".equals(sex) || "2".equals(sex)) || sex.equals(bookSex);
    }

    private List<Book> bySex(String sex) {
        return filter(st.catalogue.books, b -> sexMatches(b.sex, sex));
    }

    private int readers(Book b) {
        Set<String> uids = new LinkedHashSet<>();
        for (State.Read x : st.history) if (x.cbid.equals(b.CBID)) uids.add(x.uid);
        return b.reader_num + uids.size();
    }

    private List<Book> sorted(List<Book> books, String by) {
        List<Book> out = new ArrayList<>(books);
        Comparator<Book> c;
        if ("tickets".equals(by)) c = (x, y) -> st.tickets(y.CBID) - st.tickets(x.CBID);
        else if ("updated".equals(by)) c = (x, y) -> y.updatetime.compareTo(x.updatetime);
        else if ("shelved".equals(by)) c = (x, y) -> filter(st.shelves, s -> s.cbid.equals(y.CBID)).size() - filter(st.shelves, s -> s.cbid.equals(x.CBID)).size();
        else if ("words".equals(by)) c = (x, y) -> y.words() - x.words();
        else c = (x, y) -> readers(y) - readers(x);
        out.sort(c);
        return out;
    }

    private Map<String, Object> topAndList(List<Book> books, BookServer.Req r) {
        List<Object> rest = new ArrayList<>();
        for (int i = 1; i < Math.min(5, books.size()); i++) rest.add(row(books.get(i), r));
        return ok("", m("top", books.isEmpty() ? null : row(books.get(0), r), "list", rest));
    }

    private List<Object> banners(String place, String sex, BookServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Banner b : st.catalogue.banners)
            if (b.place.equals(place) && (b.sex.isEmpty() || sexMatches(b.sex, sex)))
                out.add(m("banner_id", b.banner_id, "img", r.abs(b.img), "type", b.type, "id", b.id, "url", r.abs(b.url)));
        return out;
    }

    private Map<String, Object> subject(Catalogue.Subject s, BookServer.Req r) {
        return m("subject_id", s.subject_id, "name", s.name, "content", s.content, "cover", r.abs(s.cover));
    }

    private Catalogue.Gene gene(String id) {
        for (Catalogue.Gene g : st.catalogue.genes) if (g.g_id.equals(id)) return g;
        return null;
    }

    private List<Object> genes(String sex) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Gene g : st.catalogue.genes) if (g.sex.equals(sex)) out.add(m("g_id", g.g_id, "name", g.name));
        return out;
    }

    /** The account's genes, or three picked by its reading preference; each with its books. */
    private List<Object> geneColumns(String uid, int max, int items, BookServer.Req r) {
        List<String> ids = st.genes.get(uid);
        if (ids == null || ids.isEmpty()) {
            String sex = st.sexChoice.get(uid);
            ids = "2".equals(sex) ? list("11", "12", "13") : "1".equals(sex) ? list("1", "2", "5") : list("1", "11", "5");
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Catalogue.Gene g = gene(id);
            if (g == null || out.size() >= max) continue;
            out.add(m("g_id", g.g_id, "name", g.name, "items", rows(page(books(g.books), 0, items), r)));
        }
        return out;
    }

    private Map<String, Object> author(Catalogue.Author a, BookServer.Req r) {
        return m("authorid", a.authorid, "authorname", a.authorname, "avatar", r.abs(a.avatar), "introduction", a.introduction);
    }

    private Map<String, Object> person(String uid, BookServer.Req r) {
        User u = st.user(uid);
        return m("u_id", uid, "name", u == null ? "书友" : u.name, "avatar", r.abs(u == null ? st.catalogue.config.new_user_avatar : u.avatar));
    }

    private List<Book> filterBooks(BookServer.Req r) {
        final String cat = r.s("CATEGORY_ID"), sub = r.s("CATEGORY"), status = r.s("STATUS"), price = r.s("PRICE");
        final String update = r.s("UPDATE"), words = r.s("WORDS");
        List<Book> out = filter(st.catalogue.books, b -> {
            if (!cat.isEmpty() && !cat.equals(b.categoryid) && !cat.equals(b.subcategoryid)) return false;
            if (!sub.isEmpty() && !sub.equals(b.subcategoryid)) return false;
            if (!status.isEmpty() && !status.equals(b.status)) return false;
            if (price.equals("free") && !free(b) || price.equals("vip") && free(b)) return false;
            if (!update.isEmpty()) {
                try {
                    long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.updatetime).getTime();
                    if (System.currentTimeMillis() - t > Long.parseLong(update) * 86400000L) return false;
                } catch (ParseException | NumberFormatException e) {
                    return false;
                }
            }
            if (words.contains("-")) {
                String[] range = words.split("-", -1);
                try {
                    if (!range[0].isEmpty() && b.words() < Integer.parseInt(range[0])) return false;
                    if (!range[1].isEmpty() && b.words() >= Integer.parseInt(range[1])) return false;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return true;
        });
        String sort = r.s("SORT_BY");
        return sort.equals("HOT") ? sorted(out, "readers") : sort.equals("UPDATE_TIME") ? sorted(out, "updated")
                : sort.equals("WORD_NUM") ? sorted(out, "words") : out;
    }

    private List<Comment> bookComments(String cbid) {
        return filter(st.comments, c -> c.CBID.equals(cbid));
    }

    private int heat(Comment c) {
        return c.likes.size() + st.replyCount(c.c_id);
    }

    private boolean hot(Comment c) {
        return heat(c) >= 2;
    }

    private List<Object> comments(List<Comment> list, String uid, BookServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Comment c : list) {
            User u = st.user(c.u_id);
            out.add(m("c_id", c.c_id, "CBID", c.CBID, "u_id", c.u_id, "name", u == null ? "书友" : u.name,
                    "avatar", r.abs(u == null ? st.catalogue.config.new_user_avatar : u.avatar), "title", c.title == null ? "" : c.title,
                    "content", c.content, "create_date", c.create_date, "like_num", String.valueOf(c.likes.size()),
                    "reply_num", String.valueOf(st.replyCount(c.c_id)), "is_like", c.likes.contains(uid) ? "1" : "0",
                    "is_elite", c.is_elite, "set_top", c.set_top));
        }
        return out;
    }

    private State.Notification notification(String uid, String id) {
        for (State.Notification n : st.notifications) if (n.id.equals(id) && n.visibleTo(uid)) return n;
        return null;
    }

    private void notify(String uid, String title, String content) {
        State.Notification n = new State.Notification();
        n.id = st.nextId();
        n.uid = uid;
        n.type = "2";
        n.title = title;
        n.content = content;
        n.create_date = State.now();
        st.notifications.add(n);
    }

    private User newUser(String tail) {
        User u = new User();
        u.uid = st.nextId();
        u.name = "书友" + tail;
        u.avatar = st.catalogue.config.new_user_avatar;
        u.sex = "1";
        u.address = "";
        u.score = "0";
        u.imei = "";
        u.source = "";
        u.reg_date = State.now();
        u.guid = "g-" + u.uid;
        u.lat = "";
        u.lng = "";
        st.users.add(u);
        notify(u.uid, "注册成功", "欢迎加入书城！去书城逛逛，把喜欢的书加入书架吧。");
        return u;
    }
}
