/*
 * Shows ten male and ten female gene check boxes, labels them from a full gene list the presenter
 * loads, checks the user's current genes and submits the chosen set. initData gathers the boxes
 * into lists and asks the presenter for all genes. getGenes labels the boxes by index and installs
 * listeners that keep num, manCks and womanCks in step with the checked boxes. getUserGenes then
 * checks the boxes whose labels match the user's genes. The confirm button turns the checked boxes
 * back into gene ids by matching label text against the stored list.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.AllGenesBean;
import com.evredex.bean.UserGenesBean;
import com.evredex.present.activity.ChangeGenePresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeGeneActivity extends XActivity<ChangeGenePresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.man1)
    CheckBox man1;
    @BindView(R.id.man2)
    CheckBox man2;
    @BindView(R.id.man3)
    CheckBox man3;
    @BindView(R.id.man4)
    CheckBox man4;
    @BindView(R.id.man5)
    CheckBox man5;
    @BindView(R.id.rg_1)
    LinearLayout rg1;
    @BindView(R.id.man6)
    CheckBox man6;
    @BindView(R.id.man7)
    CheckBox man7;
    @BindView(R.id.man8)
    CheckBox man8;
    @BindView(R.id.man9)
    CheckBox man9;
    @BindView(R.id.man10)
    CheckBox man10;
    @BindView(R.id.rg_2)
    LinearLayout rg2;
    @BindView(R.id.woman1)
    CheckBox woman1;
    @BindView(R.id.woman2)
    CheckBox woman2;
    @BindView(R.id.woman3)
    CheckBox woman3;
    @BindView(R.id.woman4)
    CheckBox woman4;
    @BindView(R.id.woman5)
    CheckBox woman5;
    @BindView(R.id.rg_3)
    LinearLayout rg3;
    @BindView(R.id.woman6)
    CheckBox woman6;
    @BindView(R.id.woman7)
    CheckBox woman7;
    @BindView(R.id.woman8)
    CheckBox woman8;
    @BindView(R.id.woman9)
    CheckBox woman9;
    @BindView(R.id.woman10)
    CheckBox woman10;
    @BindView(R.id.rg_4)
    LinearLayout rg4;
    @BindView(R.id.sure)
    TextView sure;

    /**
     * All check boxes in on-screen order. Index x shows gene x of the matching list passed to
     * getGenes.
     */
    private List<CheckBox> manRbs;
    private List<CheckBox> womanRbs;

    /**
     * Buffer for the submitted id list, reused and emptied on each press.
     */
    private StringBuffer sb;
    private String user_id;
    /**
     * Count of checked boxes for both sexes together. Only the listeners set in getGenes change
     * it.
     */
    private int num = 0;
    /**
     * Currently checked boxes, in the order they were checked. At submit they are looked up by
     * label to find gene ids.
     */
    private List<CheckBox> manCks;
    private List<CheckBox> womanCks;
    /**
     * Full gene list from the last getGenes call, and null before that call.
     */
    private AllGenesBean allGenesBean;


    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        sb = new StringBuffer();
        topTitle.setText("我的基因");

        manRbs = new ArrayList<>();
        womanRbs = new ArrayList<>();

        manCks = new ArrayList<>();
        womanCks = new ArrayList<>();


        getP().getAllGenes(user_id);

        // The order here decides which gene each box shows: male gene x is written to manRbs index
        // x.
        manRbs.add(man1);
        manRbs.add(man2);
        manRbs.add(man3);
        manRbs.add(man4);
        manRbs.add(man5);
        manRbs.add(man6);
        manRbs.add(man7);
        manRbs.add(man8);
        manRbs.add(man9);
        manRbs.add(man10);

        womanRbs.add(woman1);
        womanRbs.add(woman2);
        womanRbs.add(woman3);
        womanRbs.add(woman4);
        womanRbs.add(woman5);
        womanRbs.add(woman6);
        womanRbs.add(woman7);
        womanRbs.add(woman8);
        womanRbs.add(woman9);
        womanRbs.add(woman10);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit of 12 is enforced only here. More boxes can be checked, and pressing
                // confirm then shows a toast and sends nothing.
                if (num > 12) {
                    ToastUtils.showToast("最多选择12个基因");
                } else {
                    // rebuild the comma separated id list for this submission
                    sb.setLength(0);
                    // Each checked box is matched to genes by name. A name shared by two genes
                    // adds both ids, and a label that matches no gene adds none. Example: checked
                    // male labels matching ids 3 and 7 give ",3,7".
                    for (int x = 0; x < manCks.size(); x++) {
                        for (int i = 0; i < allGenesBean.getData_male().size(); i++) {
                            if (allGenesBean.getData_male().get(i).getName().equals(manCks.get(x).getText().toString())) {
                                sb.append("," + allGenesBean.getData_male().get(i).getG_id());
                            }
                        }
                    }

                    for (int x = 0; x < womanCks.size(); x++) {
                        for (int i = 0; i < allGenesBean.getDate_female().size(); i++) {
                            if (allGenesBean.getDate_female().get(i).getName().equals(womanCks.get(x).getText().toString())) {
                                sb.append("," + allGenesBean.getDate_female().get(i).getG_id());
                            }
                        }
                    }
                    // Every id is prefixed with a comma, so substring(1) drops only the leading
                    // one: ",3,7" becomes "3,7". With nothing matched, the buffer is empty and an
                    // empty string is sent.
                    if (sb.length() > 1) {
                        getP().changeGenes(user_id, sb.toString().substring(1));
                    } else {
                        getP().changeGenes(user_id, "");
                    }

                }

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_gene;
    }

    @Override
    public ChangeGenePresent newP() {
        return new ChangeGenePresent();
    }

    /**
     * Stores the full list for submission, labels the boxes by index, then attaches the counting
     * listeners. Labelling uses manRbs.get(x), so each list may hold at most ten genes. Boxes past
     * the end of a list keep their layout text.
     */
    public void getGenes(AllGenesBean allGenesBean) {
        this.allGenesBean = allGenesBean;
        for (int x = 0; x < allGenesBean.getData_male().size(); x++) {
            manRbs.get(x).setText(allGenesBean.getData_male().get(x).getName());
        }

        for (int x = 0; x < allGenesBean.getDate_female().size(); x++) {
            womanRbs.get(x).setText(allGenesBean.getDate_female().get(x).getName());
        }

        // Each listener adds or removes its own box, so num equals the two list sizes combined
        // while every check change goes through these listeners. A box that is already checked
        // when its listener is attached is not counted.
        for (int x = 0; x < manRbs.size(); x++) {
            CheckBox rb = manRbs.get(x);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        num++;
                        manCks.add(rb);
                    } else {
                        num--;
                        manCks.remove(rb);
                    }
                }
            });
        }

        for (int x = 0; x < womanRbs.size(); x++) {
            CheckBox rb = womanRbs.get(x);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        num++;
                        womanCks.add(rb);
                    } else {
                        womanCks.remove(rb);
                        num--;
                    }
                }
            });
        }

    }

    /**
     * Checks each box whose label equals one of the user's gene names. Labels come from getGenes,
     * so nothing matches before that call. setChecked fires the listeners from getGenes, and that
     * is how the preselected genes enter num and the checked lists. A name that appears for both
     * sexes checks one box in each.
     */
    public void getUserGenes(UserGenesBean userGenesBean) {
        for (int x = 0; x < userGenesBean.getData().size(); x++) {
            for (int y = 0; y < manRbs.size(); y++) {
                if (manRbs.get(y).getText().toString().equals(userGenesBean.getData().get(x).getName())) {
                    manRbs.get(y).setChecked(true);
                }
            }

            for (int z = 0; z < womanRbs.size(); z++) {
                if (womanRbs.get(z).getText().toString().equals(userGenesBean.getData().get(x).getName())) {
                    womanRbs.get(z).setChecked(true);
                }
            }
        }
    }
}
