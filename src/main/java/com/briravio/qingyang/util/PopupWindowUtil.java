/*
 * Builds NiceDialog pop-ups for a FragmentActivity: a text-input dialog, a two-button confirm
 * dialog, a WeChat/QQ login chooser and a bottom sheet with up to three options. Each method picks
 * a layout, looks up and wires its views inside convertView when the dialog's view is created, and
 * shows the dialog through the activity's support FragmentManager. Choices are reported through
 * the small callback interfaces declared here. No state is kept between calls, so every call
 * builds a fresh dialog.
 */
package com.briravio.qingyang.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PopupWindowUtil {

    /**
     * Shows an input dialog titled titleInfo; the sure button hands the trimmed text to callBack
     * and closes, while cancel only closes without calling back. callBack may be null.
     */
    public static void showInputBack(FragmentActivity context, String titleInfo, BtnClickBack callBack) {
        NiceDialog.init()
                .setLayoutId(R.layout.edit_nickname_layout)     // 设置布局id
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_info_title);
                        TextView btnSure = viewHolder.getView(R.id.tv_sure);
                        TextView btnCancel = viewHolder.getView(R.id.tv_cancel);
                        tvTitle.setText(titleInfo);
                        final EditText editText = viewHolder.getView(R.id.et_content);
                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    // Trimming means "  Tom " arrives as "Tom" and input made only
                                    // of spaces arrives as an empty string; nothing is validated
                                    // here.
                                    callBack.click(editText.getText().toString().trim());
                                }
                                // Dismissal comes after the callback, so the callback runs while
                                // the dialog is still on screen.
                                baseNiceDialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(context.getSupportFragmentManager());
    }

    // 自定义左右按钮文字
    public static void showAgainSureDialog(FragmentActivity activity, String info, String leftBtn, String rightBtn, SureBtnClick clickBack) {
        // Confirm dialog whose button labels can be overridden; a null or empty leftBtn or
        // rightBtn keeps the label defined in the layout.
        NiceDialog.init()
                .setLayoutId(R.layout.pop_confirm_dialog)     // 设置布局id
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvTitle = holder.getView(R.id.tv_confirm_title);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_confirm);
                        tvTitle.setText(info);
                        // This empty check is what lets the shorter overload pass "" and keep the
                        // layout's default texts.
                        if (!StringUtils.isEmpty(leftBtn)) {
                            tvCancel.setText(leftBtn);
                        }
                        if (!StringUtils.isEmpty(rightBtn)) {
                            tvSure.setText(rightBtn);
                        }
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here the dialog is dismissed before the callback runs, the
                                // reverse of the order in showInputBack.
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
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }

    // 使用布局默认的按钮文字
    public static void showAgainSureDialog(FragmentActivity activity, String info, SureBtnClick clickBack) {
        // Empty labels fall through the isEmpty checks, so both buttons keep the text from
        // pop_confirm_dialog.
        showAgainSureDialog(activity, info, "", "", clickBack);
    }

    // 单独拉取三方登录
    public static void showThirdLoiginDialog(FragmentActivity activity) {
        // Login chooser: the close icon dismisses at once, but picking WeChat or QQ leaves the
        // dialog open until ThirdLoginUtil reports back.
        NiceDialog.init()
                .setLayoutId(R.layout.pop_third_login_dialog)     // 设置布局id
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        LinearLayout llWechat = holder.getView(R.id.ll_wechat);
                        LinearLayout llQQ = holder.getView(R.id.ll_qq);
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        // One ThirdLoginUtil is created per converted view and shared by both
                        // buttons; it keeps a reference to the activity for authorization and for
                        // navigation.
                        ThirdLoginUtil thirdLoginUtil = new ThirdLoginUtil(activity);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        llWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ThirdLoginUtil calls loginCallback only after its server login
                                // request succeeds; if authorization fails, is cancelled or the
                                // request fails, this dialog stays open so the user can retry.
                                thirdLoginUtil.toThirdTypeAuth(SHARE_MEDIA.WEIXIN, new ThirdLoginUtil.LoginCallback() {
                                    @Override
                                    public void loginCallback() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                        llQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thirdLoginUtil.toThirdTypeAuth(SHARE_MEDIA.QQ, new ThirdLoginUtil.LoginCallback() {
                                    @Override
                                    public void loginCallback() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * sureClick answers the right-hand confirm button and cancelClick the left-hand one; both are
     * called after the dialog has been dismissed.
     */
    public interface SureBtnClick {
        void sureClick();

        void cancelClick();
    }


    /**
     * Receives the trimmed text from the input dialog, which may be an empty string.
     */
    public interface BtnClickBack {
        void click(String content);
    }


    /**
     * [item1] {@code } 选项1 - 为空时隐藏
     * [item2] {@code } 选项2 - 为空时隐藏
     * [item3] {@code } 选项3 - 为空时隐藏
     */
    public static void showSelectedPop(FragmentActivity context, String item1Txt, String item2Txt, String item3Txt, PopSelectedCallback callBack) {
        // Bottom sheet (setShowBottom(true)) with up to three option rows plus a cancel row; the
        // index of the tapped row is reported through PopSelectedCallback.
        NiceDialog.init()
                .setLayoutId(R.layout.pop_seleted_layout)     // 设置布局id
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        LinearLayout llItem1 = viewHolder.getView(R.id.ll_item1);
                        TextView tvItem1 = viewHolder.getView(R.id.tv_item1);
                        LinearLayout llItem2 = viewHolder.getView(R.id.ll_item2);
                        TextView tvItem2 = viewHolder.getView(R.id.tv_item2);
                        LinearLayout llItem3 = viewHolder.getView(R.id.ll_item3);
                        TextView tvItem3 = viewHolder.getView(R.id.tv_item3);
                        LinearLayout llCancel = viewHolder.getView(R.id.ll_cancel);

                        // Rows are hidden by empty text rather than by count: for example
                        // ("Camera", "Album", null) shows two rows and sets the third to GONE, so
                        // it cannot be tapped.
                        if (StringUtils.isEmpty(item1Txt)) {
                            llItem1.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item2Txt)) {
                            llItem2.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item3Txt)) {
                            llItem3.setVisibility(View.GONE);
                        }

                        // Text is set even on hidden rows; since they are GONE, the value is never
                        // seen.
                        tvItem1.setText(item1Txt);
                        tvItem2.setText(item2Txt);
                        tvItem3.setText(item3Txt);

                        llItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(1);
                                }
                            }
                        });
                        llItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(2);
                                }
                            }
                        });
                        llItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(3);
                                }
                            }
                        });
                        llCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(context.getSupportFragmentManager());
    }

    /**
     * position is 1-based and matches the item argument order: 1, 2 or 3. Cancel never calls this.
     */
    public interface PopSelectedCallback {
        void itemClick(int position);
    }

}
