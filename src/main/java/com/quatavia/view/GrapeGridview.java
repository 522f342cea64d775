/*
 * Moves through a grid of five-item rows with the D-pad, paging near the screen's middle: up from
 * the upper half or down from the lower half scrolls a fixed pixel distance over 800 ms, and 500
 * ms later a runnable shifts the selection by ten items. Both paging flags are set on each up/down
 * key-down and cleared by that runnable, or at once when no page starts, so up/down presses
 * meanwhile are swallowed. Right at a row end wraps or pages; left at a row start is reported
 * unhandled.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quatavia.base.YueApplication;
import com.quatavia.util.DensityUtils;

public class GrapeGridview extends BaseGridView {
	private String TAG="GrapeGridview";
	private boolean isDownfilling=false; //是否按着往下翻页
	private boolean isUpfilling=false;   //是否按着往上翻页
	private int verHeight=10;//计算行距，在构造函数里面根据机型分辨率计算行距
	private int halfHeight;//半屏的像素数，在getHalfHeigh里面计算并且赋值
	private int NumberLine;// 得到当前焦点所在行数
	private int LastNumber;//得到最后一页的数量

	public GrapeGridview(Context context) {
		super(context);
		verHeight= DensityUtils.dpToPx(context, 10.0F);
	}
	public GrapeGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		verHeight= DensityUtils.dpToPx(context, 10.0F);
	}
	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		verHeight= DensityUtils.dpToPx(context, 10.0F);
	}
	/**
	 * 获取半屏像素
	 * @return
	 */
	private int getHalfHeigh(){
		if(halfHeight<=0){
			// Computed once from the full display height, not this view's height; e.g. a 1080 px
			// display gives 540.
			WindowManager wm = (WindowManager) YueApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			halfHeight=metrics.heightPixels/2;
			return halfHeight;
		}else{
			return halfHeight;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d(TAG, "getHeight()="+getHeight());
		// 翻页滑动距离(px)，800为滑动时长
		int downDistance=606-this.verHeight;//往下翻页
		int upDistance=this.verHeight-606;//往回翻页

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				if(isUpfilling||isDownfilling){//如果正在翻页，则不对多次按键响应，消化掉该按键事件
					return true;
				}else{//如果没有翻页，设置向上向下都是正在翻页，并向上翻页
					setFillingTure();//防止短时间内按两次键
					// Pages up only from the upper half and past the first ten items; otherwise
					// the flags are cleared below and the base grid moves focus normally.
					if(getItemCurrentRow()==false&&getSelectedItemPosition()>9){//当前行在上半屏且不是第一行
						this.smoothScrollBy(upDistance,800);//向上滑动
						postDelayed(upRunable, 500);
						return true;
					}//否则不做处理，直接传递按键事件
				}
			}else{
				return true;
			}
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				if(isUpfilling||isDownfilling){//如果正在翻页，则不对多次按键响应，消化掉该按键事件
					return true;
				}else{//如果没有翻页，设置向上向下都是正在翻页，并向下翻页
					setFillingTure();//防止短时间内按两次键
					// Pages down only from the lower half when at least ten items follow; e.g.
					// with 30 items, position 19 pages (19 <= 19) and lands on 29, while position
					// 20 does not.
					if(getItemCurrentRow()==true&&getSelectedItemPosition()<=getCount()-1-10){//当前行在下半屏
						this.smoothScrollBy(downDistance,800);//向下滑动
						postDelayed(downRunable, 500);
						return true;
					}//否则不做处理，直接传递按键事件
				}
			}else{
				return true;
			}
		}else{
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
				// Returns false without the base grid seeing the event, for both key-down and
				// key-up.
				if ((getSelectedItemPosition() % 5 == 0)) {
					return false;
				}
			}else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
				if(event.getAction() == KeyEvent.ACTION_DOWN){
						if ((getSelectedItemPosition() % 5 ==4)) {
							if(getItemCurrentRow()==false){
								if(getCount()%5==0){
									LastNumber =5;
								}else{
									LastNumber =getCount()%5;// 得到最后一页的数量
								}
								NumberLine = getSelectedItemPosition() / 5 + 1;// 得到当前焦点所在行数
								//焦点在行末
								if (getSelectedItemPosition() >= getNumColumns() * (NumberLine) - 1) {
									if (getSelectedItemPosition() >= getCount() - 1 - LastNumber) {// 最后一页
										if ((getSelectedItemPosition() + 1) < (getCount())){// 防止在下方出现空格
											setSelection(getSelectedItemPosition() + 1);
										}
									}else if(getSelectedItemPosition() < getCount() - 1){// 不等于最后一个
										if ((getSelectedItemPosition() + 1) < (getCount())){// 防止在下方出现空格
											setSelection(getSelectedItemPosition() + 1);// 定位右边项
										}
									}
								}
							}else if (getItemCurrentRow()==true){
								if (getCount() % 5 == 0) {//判断是否是5的倍数
									LastNumber =5;
								}else{
									LastNumber =getCount()%5;// 得到最后一页的数量
								}
								NumberLine = getSelectedItemPosition() / 5 + 1;// 得到当前焦点所在行数
								//焦点在行末
								if(getSelectedItemPosition() >= getNumColumns() * (NumberLine) - 1){
									// E.g. 23 items (LastNumber 3) at position 9: 9 < 19 and 19 <=
									// 22, so it scrolls and pageRunable selects 19; at position
									// 14, 24 <= 22 fails and neither branch runs.
									if (getSelectedItemPosition() < getCount() - 1 - LastNumber) {// 不是最后一页
										if ((getSelectedItemPosition() + 10) <= (getCount()- 1)){// 防止在下方出现空格
											smoothScrollBy(downDistance,800);
											postDelayed(pageRunable, 500);
										}
									}else if(getSelectedItemPosition() < getCount() - 1){// 最后一页
										if ((getSelectedItemPosition() + 1) < (getCount())){// 防止在下方出现空格
											setSelection(getSelectedItemPosition() + 1);// 定位右边项
										}
									}
								}
							}
						}
				}else{
					return true;
				}
			}
			return super.dispatchKeyEvent(event);
		}
		// Reached only by up/down key-downs that started no page scroll, so the flags set above
		// are cleared at once.
		setFillingFalse();
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 设置正在翻页为真
	 */
	private void setFillingTure(){
        isUpfilling = true;
        isDownfilling = true;
	}
	/**
	 * 设置正在翻页为假
	 */
	private void setFillingFalse(){
        isUpfilling = false;
        isDownfilling = false;
	}
	/**
	 * 往上翻页，设置好焦点
	 */
	private Runnable upRunable=new Runnable() {
        public void run() {
            if (getSelectedItemPosition()-10 >=0) {
                setSelection(getSelectedItemPosition() 
                        - 10);
            }
            setFillingFalse();//正在翻页设置为假
        }
    };
	
	/**
	 * 往下翻页，设置好焦点
	 */
	private Runnable downRunable=new Runnable() {
		public void run() {
            if ((getSelectedItemPosition()+ 10) < (getCount())) {
                setSelection(getSelectedItemPosition()+ 10);
            }
            setFillingFalse();
        }
	};
	/**
	 * 在行末点击右键翻页后，设置好焦点
	 */
	private Runnable pageRunable=new Runnable() {
		public void run() {
            // Leaves the paging flags alone, since the right-key path never sets them.
            if ((getSelectedItemPosition()+ 10) < (getCount())){
                setSelection(getSelectedItemPosition()+ 10);
            }
        }
	};
	/**
	 * 判断选中项是否在下半屏
	 * 
	 * @return true 当前行在下半屏 false 在上半屏或没有选中项
	 */
	public boolean getItemCurrentRow() {
		if (this.getSelectedView() == null) {// 防止刚一出来选中的view为空
			return false;
		} else {
			// getBottom() is in this grid's coordinates while halfHeight is half the display, so
			// the result also depends on where the grid sits on screen.
			if(this.getSelectedView().getBottom()>getHalfHeigh()){//当前行在下半屏
				return true;
			}else{
				return false;
			}
		}
	}

}
