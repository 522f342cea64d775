/*
 * A RelativeLayout that paints a blurred shadow, a thin stroked border and, while animating, a
 * diagonal light band over its frame rectangle, all beneath its children. onSizeChanged sets the
 * frame to the view size minus padding, and onDraw paints the shadow, then the border, then the
 * shimmer. startShimmerAnimation runs a single 800 ms linear sweep of shimmerTranslate from -1 to
 * 1. The sweep's start and end listeners toggle the flag that builds the gradient paint and
 * enables shimmer drawing, and each value change posts a redraw. Detaching from the window stops
 * the animation.
 */
package com.quatavia.view.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Shimmer效果父布局
 */
public class ShimmerFrameLayout extends RelativeLayout {

    private static final String TAG = "ShimmerFrameLayout";

    //------------------------------------Shadow----------------------------------------
    private Paint mShadowPaint;
    private int mShadowColor = Color.TRANSPARENT;//阴影颜色
    /**
     * Kept just above zero because initPaint passes it to BlurMaskFilter, which needs a positive
     * radius.
     */
    private float mShadowWidth = 0.00001f;//阴影宽度

    //------------------------------------Border----------------------------------------
    private Paint mBorderPaint;
    private int mBorderColor = Color.DKGRAY;//边框颜色
    private float mBorderWidth = 0.0001f;//边框宽度
    /**
     * Any positive value makes onDrawShadow clip out the frame so that only the blur outside it
     * shows. The rectangles themselves are always drawn with radius 0.
     */
    private float mRoundRadius = 0.0001f;//圆角角度

    //------------------------------------Bounds----------------------------------------
    protected RectF mTempRectF = new RectF();
    protected RectF mFrameRectF = new RectF();
    protected RectF mPaddingRectF = new RectF();

    //------------------------------------Shimmer----------------------------------------
    private boolean mShimmerAnimating = false;
    private Paint mShimmerPaint;//Shimmer画笔
    private LinearGradient mShimmerLinearGradient;
    private Matrix mShimmerGradientMatrix;
    private int mShimmerColor = 0x66FFFFFF; //Shimmer颜色
    protected long mShimmerDuration = 800; //Shimmer时长
    private boolean mIsShimmerAnim = true;
    private float mShimmerTranslate = 0.0f;//偏移宽度
    private ObjectAnimator mShimmerAnimator;//Animator
    /**
     * Holds the same object as mShimmerAnimator once started. Null means no sweep has been started
     * since the last stop.
     */
    protected ValueAnimator mAnimator;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Stays true after the single sweep ends, so a later start does nothing until
     * stopShimmerAnimation resets it.
     */
    private boolean mAnimationStarted;
    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default. Clearing this flag is what lets the shadow, border
        // and shimmer be painted.
        setWillNotDraw(false);
        //内边距
        mPaddingRectF.set(0, 0, 0, 0);
        //初始化画笔
        initPaint();
    }

    /**
     * Created once and reused across stop and start cycles. Its start and end listeners toggle
     * mShimmerAnimating, so the shimmer paint exists and is drawn only while a sweep runs.
     */
    private ObjectAnimator getShimmerAnimator() {
        if(mShimmerAnimator == null) {
            mShimmerAnimator = ObjectAnimator.ofFloat(this, "shimmerTranslate", new float[]{-1.0f, 1.0f});
            mShimmerAnimator.setInterpolator(new LinearInterpolator());
            mShimmerAnimator.setDuration(mShimmerDuration);
            mShimmerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setShimmerAnimating(false);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setShimmerAnimating(true);
                }
            });
        }
        return mShimmerAnimator;
    }

    //初始化画笔
    private void initPaint() {
        //Shimmer矩阵
        mShimmerGradientMatrix = new Matrix();
        //阴影画笔
        mShadowPaint = new Paint();
        mShadowPaint.setColor(mShadowColor);
        mShadowPaint.setDither(true);
        // An OUTER blur paints only outside the shape, giving a halo around the frame. With the
        // default transparent color it paints nothing visible.
        mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowWidth, BlurMaskFilter.Blur.OUTER));
        //边框画笔
        mBorderPaint = new Paint();
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setMaskFilter(new BlurMaskFilter(0.5f, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(mAnimationStarted && getWidth() > 0 && getHeight() > 0){
            super.dispatchDraw(canvas);
        }else {
            super.dispatchDraw(canvas);
        }
    }

    protected float getShimmerTranslate() {
        return mShimmerTranslate;
    }

    public boolean isAnimationStarted() {
        return mAnimationStarted;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //停止动画
    @Override
    protected void onDetachedFromWindow() {
        // Ends the animator before detaching, so its update listener stops posting invalidations
        // to a view that is leaving the window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制阴影
        onDrawShadow(canvas);
        //绘制边框
        onDrawBorder(canvas);
        //绘制Shimmer效果
        onDrawShimmer(canvas);
        // Children are drawn after onDraw, in dispatchDraw, so the shadow, border and shimmer all
        // end up beneath them.
        super.onDraw(canvas);
    }

    //绘制边框
    private void onDrawBorder(Canvas canvas) {
        canvas.save();
        mTempRectF.set(mFrameRectF);
        // Drawn with corner radius 0, so mRoundRadius never rounds the border.
        canvas.drawRoundRect(mTempRectF, 0, 0, mBorderPaint);
        canvas.restore();
    }

    //绘制阴影
    private void onDrawShadow(Canvas canvas) {
        canvas.save();
        if(mRoundRadius > 0){
            // Clipping to the whole view and then subtracting the frame leaves only the ring
            // outside the frame, which is where the OUTER blur lands.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            mTempRectF.set(mFrameRectF);
            mTempRectF.inset(0, 0);
            canvas.clipRect(mTempRectF, Region.Op.DIFFERENCE);
        }
        canvas.drawRoundRect(mFrameRectF, 0, 0, mShadowPaint);
        canvas.restore();
    }

    protected void onDrawShimmer(Canvas canvas) {
        // Guards against a missing shader: mShimmerPaint and mShimmerLinearGradient are built only
        // in setShimmerAnimating(true), so they do not exist before the first sweep starts.
        if (mShimmerAnimating) {
            canvas.save();

            mTempRectF.set(mFrameRectF);
            mTempRectF.inset(0,0);
            //按当前进度计算平移距离
            float mLeft = mTempRectF.width() * mShimmerTranslate;
            float mTop = mTempRectF.height() * mShimmerTranslate;

            mShimmerGradientMatrix.setTranslate(mLeft, mTop);

            //矩阵Shimmer
            mShimmerLinearGradient.setLocalMatrix(mShimmerGradientMatrix);
            canvas.drawRoundRect(mTempRectF, 0, 0, mShimmerPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            // Recomputed only on a real size change. Because mPaddingRectF is all zeros, the frame
            // equals the full bounds, for example 0,0 to 300,150 for a 300x150 view.
            mFrameRectF.set(mPaddingRectF.left, mPaddingRectF.top, w - mPaddingRectF.right, h - mPaddingRectF.bottom);
        }
    }

    private void setShimmerAnimating(boolean isAnimating) {
        mShimmerAnimating = isAnimating;
        if(mShimmerAnimating) {
            // Rebuilt at the start of each sweep so that the gradient runs from the top-left
            // corner to the bottom-right corner at the current width and height.
            mShimmerPaint = new Paint();
            //从左右两侧开始，0为透明，颜色逐渐加深到特定色，然后逐渐变为透明
            mShimmerLinearGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                    new int[]{ 0x00ffffff, 0x1affffff,
                            mShimmerColor, 0x1affffff,
                            0x00ffffff},
                    new float[]{0, 0.2F, 0.5F, 0.80F, 1}, Shader.TileMode.CLAMP);
            mShimmerPaint.setShader(mShimmerLinearGradient);
        }
    }

    protected void setShimmerTranslate(float shimmerTranslate) {
        // Skipping an unchanged value avoids a redundant redraw request. mIsShimmerAnim is never
        // cleared in this class, so every change posts one.
        if (mIsShimmerAnim && (mShimmerTranslate != shimmerTranslate)) {
            mShimmerTranslate = shimmerTranslate;
            ViewCompat.postInvalidateOnAnimation(ShimmerFrameLayout.this);//实时更新
        }
    }

    public void startShimmerAnimation() {
        if (mAnimationStarted) {
            return;
        }
        // The update listener is attached only when a new start takes the animator, and stop
        // removes all update listeners, so restarts do not stack listeners on the reused
        // ObjectAnimator.
        if (mAnimator == null) {
            mAnimator = getShimmerAnimator();
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setShimmerTranslate((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
            mAnimationStarted = true;
        }
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            // end() jumps to the final value and fires onAnimationEnd, which clears
            // mShimmerAnimating so the band stops drawing. The listeners are removed only
            // afterwards, so that last value still posts its update.
            mAnimator.end();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        mAnimator = null;
        mAnimationStarted = false;
    }


}
