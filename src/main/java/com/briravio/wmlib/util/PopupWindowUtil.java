/*
 * Builds NiceDialog popups on an activity's support fragment manager: a single-text input, a
 * real-name and ID-number form, an action sheet of up to three rows, a two-button confirmation and
 * a multi-select tag picker. Each dialog gets a convert listener that looks up views by id in its
 * layout, fills them from the arguments and wires button listeners. Those listeners check the
 * input, dismiss the dialog and report through a small callback interface. Every callback may be
 * null, in which case the buttons only dismiss. No state is kept between calls; only the tag
 * picker changes caller-owned data, namely the selection flags of the beans in the passed list.
 */
package com.briravio.wmlib.util;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.SpecialityBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowUtil {

    /**
     * Receives the confirmed values of the two input dialogs: showInputBack passes the trimmed
     * text and an empty second argument, while showInputIdcard passes the name and the ID number.
     */
    public interface BtnClickBack {
        void click(String content, String info);
    }

    /**
     * Shows a single-field input dialog headed by titleInfo and reports the text only when confirm
     * is tapped with non-blank input; cancel reports nothing.
     */
    public static void showInputBack(final FragmentActivity context, final String titleInfo, final BtnClickBack callBack) {
        NiceDialog.init().setLayoutId(R.layout.wm_pop_input_layout).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                final TextView tvTitle = holder.getView(R.id.tv_info_title);
                TextView btnSure = holder.getView(R.id.tv_sure);
                TextView btnCancel = holder.getView(R.id.tv_cancel);
                tvTitle.setText(titleInfo);
                final EditText editText = holder.getView(R.id.et_content);
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed before the emptiness check, so input of only spaces
                        // shows a toast and leaves the dialog open.
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入内容");
                            return;
                        }
                        if (callBack != null) {
                            // The text is read and trimmed again from the live field, and the
                            // second argument is always empty for this dialog.
                            callBack.click(editText.getText().toString().trim(), "");
                        }
                        // Dismissal comes after the callback here, so the callback runs while the
                        // dialog is still showing.
                        dialog.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setAnimStyle(R.style.wm_dialog_animation_share).show(context.getSupportFragmentManager());
    }

    /**
     * Shows a form with a name field prefilled from realName and an ID-number field; confirming
     * needs both fields non-empty and a number of 18 characters.
     */
    public static void showInputIdcard(final FragmentActivity context, final String realName, final BtnClickBack callBack) {
        NiceDialog.init().setLayoutId(R.layout.wm_pop_idcard_layout).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                TextView view = holder.getView(R.id.tv_info_title);
                TextView btnSure = holder.getView(R.id.tv_sure);
                TextView btnCancel = holder.getView(R.id.tv_cancel);
                final EditText editRealName = holder.getView(R.id.et_realname);
                editRealName.setText(realName);
                final EditText editText = holder.getView(R.id.et_content);
                // The filter caps the field at 18 characters, so together with the length check
                // below 18 is the only length that is accepted. setFilters replaces any filters
                // the layout declared.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the single-input dialog, these checks read the untrimmed text.
                        if (StringUtils.isEmpty(editRealName.getText().toString())) {
                            ToastUtils.showToast("请输入真实姓名");
                            return;
                        }
                        if (StringUtils.isEmpty(editText.getText().toString())) {
                            ToastUtils.showToast("请输入身份证号");
                            return;
                        }
                        // A 17-character entry stops here with a toast, and the filter already
                        // blocks a 19th character, so only exactly 18 characters get through.
                        if (editText.getText().toString().length() < 18) {
                            ToastUtils.showToast("请输入18位有效的身份证号");
                            return;
                        }
                        if (callBack != null) {
                            // The name is passed as typed, while the ID number is trimmed.
                            callBack.click(editRealName.getText().toString(), editText.getText().toString().trim());
                        }
                        dialog.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setAnimStyle(R.style.wm_dialog_animation_share).show(context.getSupportFragmentManager());
    }

    /**
     * Receives 1, 2 or 3 for the row tapped in showSelectedPop; the cancel row reports nothing.
     */
    public interface PopSelectedCallback {
        public void itemClick(int action);
    }

    /**
     * Shows a bottom action sheet with three item rows and a cancel row, hiding any row whose text
     * is empty.
     */
    public static void showSelectedPop(final FragmentActivity context, String item1Txt, final String item2Txt, final String item3Txt, final PopSelectedCallback callBack) {
        NiceDialog.init().setLayoutId(R.layout.wm_pop_seleted_layout).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                LinearLayout llItem1 = holder.getView(R.id.ll_item1);
                TextView tvItem1 = holder.getView(R.id.tv_item1);
                LinearLayout llItem2 = holder.getView(R.id.ll_item2);
                TextView tvItem2 = holder.getView(R.id.tv_item2);
                LinearLayout llItem3 = holder.getView(R.id.ll_item3);
                TextView tvItem3 = holder.getView(R.id.tv_item3);
                LinearLayout llCancel = holder.getView(R.id.ll_cancel);
                // Rows are hidden with GONE so the visible ones close the gap, and each row keeps
                // its fixed action number. For example, with only item2Txt set, the single visible
                // row still reports 2.
                if (StringUtils.isEmpty(item1Txt)) {
                    llItem1.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(item2Txt)) {
                    llItem2.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(item3Txt)) {
                    llItem3.setVisibility(View.GONE);
                }
                tvItem1.setText(item1Txt);
                tvItem2.setText(item2Txt);
                tvItem3.setText(item3Txt);
                llItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the dialog is dismissed before the callback, the reverse of the
                        // input dialogs' order.
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.itemClick(1);
                        }
                    }
                });
                llItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.itemClick(2);
                        }
                    }
                });
                llItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.itemClick(3);
                        }
                    }
                });
                llCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).setShowBottom(true).setAnimStyle(R.style.wm_dialog_animation_share).show(context.getSupportFragmentManager());
    }


    /**
     * Result of the confirmation dialog: each button tap calls one of these methods, after the
     * dialog has been dismissed.
     */
    public interface SureBtnClick {
        void sureClick();

        void cancelClick();
    }

    /**
     * Passes empty labels so the layout's own button texts stay in place.
     */
    public static void showAgainSureDialog(final FragmentActivity activity, final String info, final SureBtnClick clickBack) {
        showAgainSureDialog(activity, info, "", "", clickBack);
    }

    public static void showAgainSureDialog(final FragmentActivity activity, final String info, final String leftBtn, final String rightBtn, final SureBtnClick clickBack) {
        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_confirm_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvTitle = holder.getView(R.id.tv_confirm_title);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_confirm);
                        tvTitle.setText(info);
                        // An empty label keeps the layout's default text for that button.
                        if (!StringUtils.isEmpty(leftBtn)) {
                            tvCancel.setText(leftBtn);
                        }
                        if (!StringUtils.isEmpty(rightBtn)) {
                            tvSure.setText(rightBtn);
                        }
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.cancelClick();
                                }
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.sureClick();
                                }
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.wm_dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }


    /**
     * Receives the chosen specialities when the picker is confirmed; the list holds the same bean
     * objects as orgList, not copies made here.
     */
    public interface SpecilitySelectedCallback {
        public void clickCallback(List<SpecialityBean> typeBeans);
    }

    /**
     * Shows a bottom multi-select picker over orgList. Taps toggle each bean's selected flag
     * directly, cancel puts the flags back as they were when the dialog opened, and confirm passes
     * the selected beans once at least one is chosen.
     */
    public static void showSpecialitySelected(final FragmentActivity activity, final List<SpecialityBean> orgList, final SpecilitySelectedCallback callback) {
        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_selected_specility_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TagFlowLayout tagFlowLayout = holder.getView(R.id.flowlayout);
                        // Snapshot of each bean's flag at open time, which cancel uses to undo
                        // taps. For example, flags [true, false] toggled to [false, true] go back
                        // to [true, false].
                        final boolean[] selected = new boolean[orgList.size()];
                        for (int i = 0; i < selected.length; i++) {
                            selected[i] = orgList.get(i).isSelected();
                        }
                        tagFlowLayout.setAdapter(new TagAdapter<SpecialityBean>(orgList) {
                            @Override
                            public View getView(FlowLayout parent, int position, SpecialityBean specilityBean) {
                                // Inflating with a null parent means layout params declared on the
                                // item's root are not applied.
                                View itemView = LayoutInflater.from(activity).inflate(R.layout.wm_item_specility_layout, null);
                                ImageView ivFlag = itemView.findViewById(R.id.iv_flag);
                                TextView tvSpecility = itemView.findViewById(R.id.tv_specility_mame);
                                // The icon follows the bean's current flag, so a view created
                                // again after earlier toggles still shows the right state.
                                ivFlag.setImageResource(orgList.get(position).isSelected() ? R.mipmap.wm_icon_item_selected : R.mipmap.wm_icon_item_unselected);
                                tvSpecility.setText(orgList.get(position).getName());
                                return itemView;
                            }
                        });
                        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // The model flag is flipped first, then only this tag's icon is
                                // redrawn from it; the adapter is not refreshed.
                                orgList.get(position).setSelected(!orgList.get(position).isSelected());
                                ImageView ivFlag = view.findViewById(R.id.iv_flag);
                                ivFlag.setImageResource(orgList.get(position).isSelected() ? R.mipmap.wm_icon_item_selected : R.mipmap.wm_icon_item_unselected);
                                return true;
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restoring is done by index, so it relies on orgList keeping its
                                // size and order while the dialog is open.
                                for (int i = 0; i < selected.length; i++) {
                                    orgList.get(i).setSelected(selected[i]);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<SpecialityBean> list = new ArrayList<>();
                                for (SpecialityBean specilityBean : orgList) {
                                    if (specilityBean.isSelected()) {
                                        list.add(specilityBean);
                                    }
                                }
                                // With nothing selected, a toast is shown and the picker stays
                                // open with the current toggles kept.
                                if (list.isEmpty()) {
                                    ToastUtils.showToast("请至少选择一项特长");
                                    return;
                                }
                                // The dialog is dismissed before the selected beans are handed to
                                // the callback.
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.clickCallback(list);
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.wm_bottom_anim_style)
                .show(activity.getSupportFragmentManager());
    }
}
