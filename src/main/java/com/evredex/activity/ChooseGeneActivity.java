/*
 * Shows two sets of ten gene checkboxes, male and female, whose labels come from the server's gene
 * list, and sends the checked gene ids to the server. initData asks the presenter for all genes,
 * and the presenter's result arrives in getGenes. getGenes fills the labels, hides unused boxes
 * and adds a check listener to every box. Those listeners keep the count num and the id string sb
 * in step with the boxes. The confirm click reads num and sb to pick one of three outcomes:
 * refuse, skip to the main screen, or send the ids through the presenter.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.AllGenesBean;
import com.evredex.present.activity.ChooseGenePresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择基因
 */
public class ChooseGeneActivity extends XActivity<ChooseGenePresent> {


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
    /**
     * The four lists are created in initData; manCks and womanCks collect each box when it is
     * checked, and boxes are never removed from them.
     */
    private List<CheckBox> manRbs, womanRbs, manCks, womanCks;

    /**
     * Number of boxes currently checked; each listener adds one on check and subtracts one on
     * uncheck.
     */
    private int num = 0;
    /**
     * Chosen gene ids, each preceded by a comma (for example ",7,12"), so the leading comma must
     * be dropped before sending.
     */
    private StringBuffer sb;
    private String user_id;


    @Override
    public void initData(Bundle savedInstanceState) {

        user_id = CommonUtils.getUserID();
        sb = new StringBuffer();

        topTitle.setText("选择我的基因");
        rightTxt.setText("跳过");

        manRbs = new ArrayList<>();
        womanRbs = new ArrayList<>();

        manCks = new ArrayList<>();
        womanCks = new ArrayList<>();


        // getGenes reads manRbs and womanRbs by index, so both lists must hold their ten boxes
        // before the gene response is handled.
        getP().getAllGenes(user_id);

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

        // The back control is hidden, and this screen binds no click to it, so the skip text and
        // the confirm button are the only ways off the screen.
        back.setVisibility(View.INVISIBLE);
    }

    /**
     * Labels are filled by index from the server lists. Each side has ten boxes, so each list must
     * hold at most ten entries; boxes left without a gene are hidden.
     */
    public void getGenes(final AllGenesBean allGenesBean) {
        for (int i = 0; i < allGenesBean.getData_male().size(); i++) {
            manRbs.get(i).setText(allGenesBean.getData_male().get(i).getName());
        }
        for (int i = 0; i < allGenesBean.getDate_female().size(); i++) {
            womanRbs.get(i).setText(allGenesBean.getDate_female().get(i).getName());
        }
        for (int i = allGenesBean.getData_male().size(); i < manRbs.size(); i++) {
            manRbs.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = allGenesBean.getDate_female().size(); i < womanRbs.size(); i++) {
            womanRbs.get(i).setVisibility(View.INVISIBLE);
        }

        // A box's gene is found again by comparing its label to each gene name. If two genes share
        // a name, every matching id is appended or removed.
        for (int i = 0; i < manRbs.size(); i++) {
            final CheckBox rb = manRbs.get(i);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // On check the matching id is appended to sb, for example ",7" then ",7,12";
                    // on uncheck removeGene takes it out again.
                    if (b) {
                        num++;
                        for (int j = 0; j < allGenesBean.getData_male().size(); j++) {

                            if (allGenesBean.getData_male().get(j).getName().equals(rb.getText().toString())) {
                                sb.append("," + allGenesBean.getData_male().get(j).getG_id());
                            }
                        }
                        manCks.add(rb);
                    } else {
                        num--;
                        for (int j = 0; j < allGenesBean.getData_male().size(); j++) {
                            if (allGenesBean.getData_male().get(j).getName().equals(rb.getText().toString())) {
                                removeGene(allGenesBean.getData_male().get(j).getG_id());
                            }
                        }
                    }
                }
            });
        }

        for (int i = 0; i < womanRbs.size(); i++) {
            final CheckBox rb = womanRbs.get(i);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        num++;
                        for (int j = 0; j < allGenesBean.getDate_female().size(); j++) {
                            if (allGenesBean.getDate_female().get(j).getName().equals(rb.getText().toString())) {
                                sb.append("," + allGenesBean.getDate_female().get(j).getG_id());
                            }
                        }
                        womanCks.add(rb);
                    } else {
                        num--;
                        for (int j = 0; j < allGenesBean.getDate_female().size(); j++) {
                            if (allGenesBean.getDate_female().get(j).getName().equals(rb.getText().toString())) {
                                removeGene(allGenesBean.getDate_female().get(j).getG_id());
                            }
                        }
                    }
                }
            });

        }

    }

    /** Takes an unchecked gene's id out of sb again. */
    private void removeGene(String id) {
        // Adding a trailing comma lets the last id match the same ",id," pattern as the others and
        // stops "1" matching inside "12". Removing "12" from ",7,12": ",7,12," gives at = 2, and
        // deleting characters 2 to 5 leaves ",7".
        int at = (sb + ",").indexOf("," + id + ",");
        // The deleted span is the id's leading comma plus the id itself. The trailing comma
        // belongs to the next id, or is only present in the padded copy.
        if (at >= 0) sb.delete(at, at + id.length() + 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_gene;
    }

    @Override
    public ChooseGenePresent newP() {
        return new ChooseGenePresent();
    }


    @OnClick({R.id.right_txt, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // Skip goes to the main screen without sending any genes.
            case R.id.right_txt:
                startActivity(new Intent(ChooseGeneActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.sure:
                // Twenty boxes can be checked, so more than twelve is refused here and nothing is
                // sent.
                if (num > 12){
                    ToastUtils.showToast("最多选择12个基因");
                    return;
                }
                // With nothing checked, sb is empty and substring(1) would throw, so this case
                // goes straight to the main screen.
                if (num == 0){
                    startActivity(new Intent(ChooseGeneActivity.this,MainActivity.class));
                    finish();
                    return;
                }
                // Drops the leading comma: ",7,12" becomes "7,12".
                String geneString = sb.toString().substring(1);
                getP().changeGenes(user_id, geneString);
                break;
        }
    }
}
