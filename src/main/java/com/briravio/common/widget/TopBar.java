/*
 * Builds a configurable title bar by inflating cm_layout_top_bar into itself and caching its child
 * views. init sizes the bar for a screen notch and reads the contentBackground and isImmersion
 * attributes. Most public setters return this, so calls can be chained. The left area shares one
 * click handler, which either calls the registered OnLeftClickListener or finishes the hosting
 * Activity, found by unwrapping the view's context. The right area holds image or text items, and
 * the text items are tracked in a list so setWhiteModel can recolor them together.
 */
package com.briravio.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.R;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopBar extends RelativeLayout {

    private RelativeLayout mRlLeft, mRlTopBar, mRlTopBarContent;
    private LinearLayout llLeft;
    private LinearLayout mLlRight;
    private TextView.OnEditorActionListener mOnEditorActionListener;
    private View mSpaceH;

    protected LayoutInflater mInflater;
    private TextView mTvTitle;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Filled only by the addRightText overloads. setWhiteModel walks it to recolor every text item
     * added so far.
     */
    private List<TextView> rightTextViews = new ArrayList<>();
    private ImageView mIvLeft;
    private ImageView ivBg;
    private OnRightClickListener mRightClickListener;
    private OnLeftClickListener mLeftClickListener;
    private Boolean isWhiteModel = false;
    /**
     * Color resource id read from the contentBackground attribute, defaulting to
     * R.color.transparent. setTransparentModel(false) restores it, and addStatusBarHeight reuses
     * it.
     */
    private int contentBackground;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attrs and defStyleAttr 0, so
     * init runs exactly once per instance.
     */
    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("ResourceType")
    public void init(Context context, AttributeSet attrs) {
        mInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this bar. Every
        // findViewById below depends on this inflation having happened first.
        mInflater.inflate(R.layout.cm_layout_top_bar, this, true);

        mRlTopBarContent = findViewById(R.id.rl_top_bar_content);
        mRlTopBar = findViewById(R.id.rl_top_bar);
        ivBg = findViewById(R.id.iv_bg);
        mSpaceH = findViewById(R.id.space_horizontal);
        mRlLeft = findViewById(R.id.rl_left);
        mIvLeft = findViewById(R.id.iv_left);
        llLeft = findViewById(R.id.ll_left);
        tvLeft = findViewById(R.id.tv_left);
        mLlRight = findViewById(R.id.ll_right);
        mTvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);

        // On a notched screen, the bar and its background image both get fresh params whose height
        // is 40dp converted to pixels plus the notch height. For example, if dip2px gives 120 px
        // and the notch height is 80 px, both views become 200 px tall.
        if(AppUtils.hasNotchInScreen(context)){
            int notchHeight = AppUtils.getNotchSizeHight(context);
            mRlTopBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40) + notchHeight));
            ivBg.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40) + notchHeight));
        }
        // All three left views share one handler, so a tap on the arrow, the text or the
        // surrounding area behaves the same way.
        mRlLeft.setOnClickListener(onLeftClickListener);
        mIvLeft.setOnClickListener(onLeftClickListener);
        tvLeft.setOnClickListener(onLeftClickListener);

        // The typed array is recycled once both attributes have been read. Any later use of it
        // after recycle would be invalid.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        contentBackground = typedArray.getResourceId(R.styleable.TopBar_contentBackground, R.color.transparent);
        boolean isImmersion = typedArray.getBoolean(R.styleable.TopBar_isImmersion, false);
        typedArray.recycle();
        setContentBackgroundColor(contentBackground);
        // In immersive mode the whole bar takes the content color, and addStatusBarHeight pushes
        // the content below the status bar.
        if (isImmersion) {
            setBackgroundColor(ContextCompat.getColor(getContext(), contentBackground));
            addStatusBarHeight();
        }

    }


    /**
     * true selects text_black and false selects text_color. The chosen color is applied to the
     * title and to every tracked right-hand text. Text items added after this call keep whatever
     * color they were given.
     */
    public TopBar setWhiteModel(Boolean isLight) {
        isWhiteModel = isLight;
        mIvLeft.setImageResource(isWhiteModel ? R.mipmap.cm_ic_arrow_back : R.mipmap.cm_ic_arrow_back);
        int titleColor = ContextCompat.getColor(getContext(), isLight ? R.color.text_black : R.color.text_color);
        mTvTitle.setTextColor(titleColor);
        for (TextView txt : rightTextViews) {
            txt.setTextColor(titleColor);
        }
        return this;
    }

    /**
     * true makes the content background transparent and hides the horizontal divider. false
     * restores the attribute color and shows the divider again.
     */
    public TopBar setTransparentModel(Boolean isTransparent) {
        setContentBackgroundColor(isTransparent ? R.color.transparent : contentBackground);
        if (isTransparent) {
            hideSpace();
        } else {
            showSpace();
        }
        return this;
    }

    /**
     * Sets the top padding to the status bar height. Because setPadding replaces the padding
     * rather than adding to it, repeated calls do not stack.
     */
    public TopBar addStatusBarHeight() {
        mRlTopBar.setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        mRlTopBar.setBackgroundColor(ContextCompat.getColor(getContext(), contentBackground));
        return this;
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until an Activity appears. It
     * returns null if the chain reaches a context that is not a ContextWrapper before finding one.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TopBar setLeftImage(@DrawableRes int resId) {
        mIvLeft.setImageResource(resId);
        return this;
    }

    public TopBar setBgIvVisible(boolean visible) {
        if (ivBg != null)
            ivBg.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TopBar setBgDrawable(@DrawableRes int resId) {
        if (ivBg != null)
            ivBg.setImageResource(resId);
        return this;
    }

    public TopBar clearRight(){
        mLlRight.removeAllViews();
        return this;
    }

    /**
     * removeAllViews runs before the add, so this image replaces every existing right-hand item,
     * including text items, leaving one view.
     */
    public TopBar addRightImage(@DrawableRes int resId, final OnClickListener onClickListener) {
        // 设置右部分容器为可见
        mLlRight.setVisibility(View.VISIBLE);
        View view = mInflater.inflate(R.layout.cm_layout_top_right_image_item, null, false);
        ImageView  icon = view.findViewById(R.id.icon);
        icon.setImageResource(resId);
        view.setOnClickListener(onClickListener);
        mLlRight.removeAllViews();
        mLlRight.addView(view);
        return this;
    }

    /**
     * When iconPath is non-empty, the icon is made circular and center-cropped, resized in place
     * to the icon_size dimension, and loaded through GlideImageLoader along with the default head
     * resource. Otherwise resId is shown. The layout's icon view must be an RCImageView for this
     * cast to succeed.
     */
    public TopBar addRightImage(@DrawableRes int resId,String iconPath, final OnClickListener onClickListener) {
        // 设置右部分容器为可见
        mLlRight.setVisibility(View.VISIBLE);
        View view = mInflater.inflate(R.layout.cm_layout_top_right_image_item, null, false);
        RCImageView icon = view.findViewById(R.id.icon);
        if(!StringUtils.isEmpty(iconPath)){
            icon.setRoundAsCircle(true);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.icon_size);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.icon_size);
            new GlideImageLoader().displayImage(iconPath,R.mipmap.cm_icon_default_head, icon);
        }else {
            icon.setImageResource(resId);
        }
        view.setOnClickListener(onClickListener);
        mLlRight.removeAllViews();
        mLlRight.addView(view);
        return this;
    }

    /**
     * Unlike addRightImage, this appends without clearing, so repeated calls place items side by
     * side. The listener goes on the text itself, and no color is set here.
     */
    public TopBar addRightText(@StringRes int resId, final OnClickListener onClickListener) {
        // 设置右部分容器为可见
        mLlRight.setVisibility(View.VISIBLE);
        View view = mInflater.inflate(R.layout.cm_layout_top_right_text_item, null, false);

        TextView text1 = view.findViewById(R.id.text1);
        text1.setText(resId);
        text1.setOnClickListener(onClickListener);

        rightTextViews.add(text1);
        mLlRight.addView(view);

        return this;
    }


    public TopBar addRightText(String txtStr, final OnClickListener onClickListener) {
        // A text color of R.color.white is used by default.
        return addRightText(txtStr,R.color.white,onClickListener);
    }

    public TopBar addRightText(String txtStr, @ColorRes int colorRes, final OnClickListener onClickListener) {
        // 设置右部分容器为可见
        mLlRight.setVisibility(View.VISIBLE);
        View view = mInflater.inflate(R.layout.cm_layout_top_right_text_item, null, false);

        TextView text1 = view.findViewById(R.id.text1);
        text1.setText(txtStr);
        text1.setOnClickListener(onClickListener);

        text1.setTextColor(ContextCompat.getColor(getContext(), colorRes));

        rightTextViews.add(text1);
        mLlRight.addView(view);
        return this;
    }


    /**
     * Replaces any earlier custom left content and hides the default back area. The shared left
     * click handler is not attached to the added view, so it must handle its own clicks.
     */
    public TopBar addLeftView(View view) {
        llLeft.removeAllViews();
        mRlLeft.setVisibility(View.GONE);
        llLeft.setVisibility(View.VISIBLE);

        llLeft.addView(view);
        return this;
    }


    @SuppressLint("ResourceType")
    public TopBar setContentBackgroundColor(@ColorRes int color) {
        mRlTopBarContent.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    @SuppressLint("ResourceType")
    public TopBar setSpaceColor(@ColorRes int color) {
        mSpaceH.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public TopBar setLeftVisibility(int visibility) {
        mRlLeft.setVisibility(visibility);
        return this;
    }

    public TopBar setRightVisibility(int visibility) {
        mLlRight.setVisibility(visibility);
        return this;
    }

    public TopBar setTitle(int resid) {
        mTvTitle.setText(resid);
        return this;
    }

    public TopBar setTitle(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public TopBar setTitleTxtColor(@ColorRes int color) {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public TopBar setTitleTxtSize( @DimenRes int dimenRes) {
        // The dimension is already converted to pixels, so it is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenRes));
        return this;
    }

    public TopBar setTitleVisible(boolean flag) {
        // INVISIBLE keeps the title's space, so hiding it does not shift the left and right areas.
        mTvTitle.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * The text takes the arrow's place inside the same left area, and it stays wired to the shared
     * left click handler.
     */
    public TopBar setLeftText(String txtStr) {
        tvLeft.setText(txtStr);
        tvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setVisibility(GONE);
        return this;
    }

    public TopBar setLeftTextColor(@ColorRes int color) {
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public TopBar hideSpace() {
        mSpaceH.setVisibility(GONE);
        return this;
    }

    public TopBar showSpace() {
        mSpaceH.setVisibility(VISIBLE);
        return this;
    }


    public TopBar setRightClickListener(OnRightClickListener mRightClickListener) {
        this.mRightClickListener = mRightClickListener;
        return this;
    }

    public TopBar setLeftClickListener(OnLeftClickListener mLeftClickListener) {
        this.mLeftClickListener = mLeftClickListener;
        return this;
    }

    public TopBar setSearchActionListener(TextView.OnEditorActionListener listener) {
        mOnEditorActionListener = listener;
        return this;
    }


    OnClickListener onLeftClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The custom listener is used only when one is set and the left area is visible.
            // Otherwise the handler falls back to finishing the hosting Activity, and logs an
            // error when the context chain holds none.
            if (mLeftClickListener != null && mRlLeft.getVisibility() == VISIBLE) {
                mLeftClickListener.onLeftClick();
            } else {
                if (getActivity(v) != null) {
                    getActivity(v).finish();
                } else {
                    LogUtils.e("finish activity fail");
                }
            }
        }
    };


    public interface OnRightClickListener {
        void onRightClick(View view);
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /**
     * 得到状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // The status_bar_height dimension is looked up in the framework's android package. A
        // missing name yields id 0, which makes getDimensionPixelSize throw
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


}
