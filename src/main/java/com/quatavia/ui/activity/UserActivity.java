/*
 * Shows the user's play history and collected albums one type at a time, on a D-pad screen with a
 * column of type tabs. onCreate picks a layout from AppState.getDefaultType, then initialize sizes
 * type_txts and runs initViews, bindListeners and selectInitialTab in that order, because each
 * step uses views or state set up by the one before. Focusing a tab sets currentType, queries
 * VodDao and shows either timeLineList, whose rows group TV-type albums by collect time, or
 * movieGrid with a total and a ten-per-page counter. onKeyDown moves focus between tabs, content
 * and the edit header, and MENU toggles editMode, in which item clicks delete from VodDao and the
 * shown lists instead of opening details.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quatavia.home.UpdateCheckManager;
import com.quatavia.db.Album;
import com.quatavia.db.TimeLineAlbum;
import com.quatavia.db.VodDao;
import com.quatavia.util.AppState;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.HistoryAdapter;
import com.quatavia.ui.adapter.TimeLineAlbumAdapter;
import com.quatavia.ui.adapter.AlbumListAdapter;
import com.quatavia.view.MyGridView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity implements AbsListView.OnScrollListener, UpdateCheckManager.UpdateListener {

	private final String pageName = "UserActivity";
	
    private ListView     timeLineList;
    private GridView     movieGrid;
    private TextView     totalNumberView;
    private EditText     inputBox;

    /**
     * Index into type_txts of the tab that last gained focus, read from the tab's tag; the DPAD_UP
     * and DPAD_DOWN handling uses it to test whether that tab currently holds focus.
     */
    int currentTypeIndex;

    // Layout styles returned by AppState.getDefaultType()
    private static final int  LAYOUT_PT          = 12;
    private static final int  LAYOUT_AR          = 13;
    private static final int  LAYOUT_FR          = 14;
    private static final int  LAYOUT_TIMELINE    = 16;
    private static final int  LAYOUT_CH_TIMELINE = 17;
    private static final int  LAYOUT_ES          = 18;
    /**
     * autoScrollGrid measures the new selection from the first visible position; below this value
     * the selection is still in the first visible row, which assumes five columns per row.
     */
    private static final int  FOCUS_BOUNDARY    = 5;
    /**
     * A selection change of exactly this many positions is treated by autoScrollGrid as a one-row
     * vertical move, as opposed to a left or right step of one position.
     */
    private static final int  SCAN_FOLD_ROWS   = 5;

    // Album types stored in VodDao
    private static final int ZHUIJU     = 0;
    private static final int MOVIE      = 1;
    private static final int TV         = 2;  // watch history
    private static final int VARIETY    = 3;
    private static final int CARTOON    = 4;
    private static final int SINGER     = 5;
    private static final int TOPIC      = 12;
    private static final int ENTERTAIN  = 13;
    private static final int DOCUMENT   = 14;

    /**
     * Only a default; onCreate replaces it with AppState.getDefaultType before initialize reads
     * it, and an unmatched value makes onCreate return without a layout.
     */
    private int layoutStyle = LAYOUT_CH_TIMELINE;

    /**
     * Album type being shown; TV selects the timeline list, every other value selects movieGrid,
     * and it is also the type deleted by the clear button.
     */
    private int currentType;
    private VodDao vodDao;
    /**
     * Albums backing movieGrid, indexed mirrored against grid positions by mListener and
     * openDetails; buildTimeLineAlbums also overwrites it with the result of each of its queries.
     */
    private List<Album> albums = null;
    Button exitEditButton;
    
    RelativeLayout normalHeader;
    LinearLayout deleteHeader;
    TextView	playRuleNewCount,movieCollectNewCount,zhuijuCollectNewCount,
    						documentaryCollectNewCount,cartoonCollectNewCount,
    						varietyCollectNewCount;
    /**
     * Position of the last clicked item in movieGrid or a timeline grid; the text watcher
     * reselects and reopens it.
     */
    int selectedIndex 			= 0;
    /**
     * True while the delete header is shown; item clicks then delete instead of opening details,
     * and highlight code shows the del_bg layer instead of the focus background.
     */
    private boolean editMode 	= false;
    private boolean dataChanged = false;
    TextView pageView;
    LinearLayout layCleanar;
    private TextView emptyInfo, typeTitle;
    private TextView			deleteHint;
    private TimeLineAlbumAdapter timeAlbumAdapter;
    /**
     * One entry per non-empty collect-time bucket of the TV type, built by buildTimeLineAlbums and
     * handed to TimeLineAlbumAdapter.
     */
    private List<TimeLineAlbum>  timeAlbums;
    /**
     * Bucket labels from R.array.collect_time; buildTimeLineAlbums reads indexes 0 to 3, so the
     * array needs at least four entries.
     */
    private String[]             collectTimes;
    /**
     * Tab views, sized by initialize per layout style and filled by initViews; slots a layout does
     * not use stay null and end the listener loop in bindListeners.
     */
    private TextView[] type_txts;
    /**
     * Value of the "TYPE" intent extra; selectInitialTab maps "History" to the first tab and
     * "Collect" to the second.
     */
    private String tabIdentifier;
    private AlbumListAdapter albumAdapter = null;
    
    /**
     * Grid position selected before the current one, passed to autoScrollGrid as oldPosition;
     * starting at -1 makes the first selection count as a forward move.
     */
    private int previousPosition = -1;
    /**
     * Content position saved when focus leaves the grid or timeline for a tab or the exit button,
     * restored by moveFocusToGrid and moveFocusToList; reset to 0 whenever a tab gains focus.
     */
    private int mRightPosition 	 = 0;
	/**
	 * Tab that last lost focus, or layCleanar after any focus change on it; focusCurrentType sends
	 * focus back here, and the tab focus listener skips reloading when the same tab regains focus.
	 */
	View currentTypeView;
    /**
     * Delayed timeline deletion; each edit-mode click removes the previous one from handler before
     * posting a new one, so within 450 ms only the last clicked item is deleted.
     */
    private Runnable pendingDeleteTask;
    Button clearButton;
    
    /**
     * Pixel distance of 300 dp that autoScrollGrid scrolls movieGrid for each row step.
     */
    private int stepDistance;
    /**
     * Extra pixel offset of 36 dp that setDispay subtracts when the focused item is past the first
     * row.
     */
    private int listOffset;
    /**
     * Position of the item last highlighted; the selection callbacks find its child view as
     * focusedPosition minus the first visible position to remove the highlight.
     */
    private int focusedPosition = -1;
    /**
     * Timeline position whose details were last opened; a second click on the same position is
     * ignored until onRestart resets this to -1.
     */
    private int lastClickedPosition = -1;
    private boolean ischangeJILU = false; 
	private boolean ischangescan = false;
    /**
     * Used only as a queue for pendingDeleteTask via postDelayed and removeCallbacks;
     * handleMessage just defers to Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * setFocusable must come before requestFocus, because a view that is not focusable refuses the
     * request.
     */
    private void focustClear() {
    	clearButton.setFocusable(true);
		clearButton.requestFocus();
	}

    /**
     * Making the button non-focusable as well as clearing focus keeps D-pad navigation from
     * landing on it until focustClear is called.
     */
    private void unfocustClear() {
    	clearButton.setFocusable(false);
		clearButton.clearFocus();
	}
	
	/**
	 * Empties the in-memory list and adapter of the given type without touching VodDao; callers
	 * delete the rows themselves. With nothing to clear a toast is shown and the lists stay as
	 * they are.
	 */
	private void ClearType(int currentType2) {
		if(currentType2 == TV) {
	        if (timeAlbumAdapter != null && timeAlbumAdapter.getAlbums() != null
	                && timeAlbumAdapter.getAlbums().size() > 0) {
	            // The adapter is cleared and redrawn before timeAlbums is emptied, so the list
	            // shows no rows at once.
	            timeAlbumAdapter.clear();
	            timeAlbumAdapter.notifyDataSetChanged();
	            clearTimeLineAlbums();
	        } else {
	        	CommonUtils.showToast( this, getString(R.string.deleta_program_clear), R.drawable.toast_shut );
	        }
		}else {
			if(albumAdapter != null && albumAdapter.getItems() != null && albumAdapter.getItems().size() > 0) {
				albumAdapter.clear();
				albumAdapter.notifyDataSetChanged();

				clearAlbums();
			}else {
	        	CommonUtils.showToast( this, getString(R.string.deleta_program_clear), R.drawable.toast_shut );
			}
		}

	}
	/**
	 * Undoes scaleAndFocus: outside edit mode it drops the focus background and plays the shrink
	 * animation, in edit mode it only hides the delete layer.
	 */
	private void deFocusAndScale(View view) {
		if (!editMode) {
			if (view != null) {
				view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);

				Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_cancel_btn_scale);
				// setFillAfter keeps the item at the animation's end scale instead of snapping
				// back when it finishes.
				animation.setFillAfter(true);
				view.startAnimation(animation);
				view.setSelected(false);
			}
		} else {
			if (view != null) {
				view.findViewById(R.id.del_bg).setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Auto-scroll grid one step at a time when moving to edge
	 */
	private void autoScrollGrid( AdapterView<?> parent, int selectedPosition, int oldPosition ){
	    // Example with 23 items and first visible 0: moving from 7 to 12 gives relative position
	    // 12, a step of 5, and 12 is below moveBound 20, so the grid scrolls down one
	    // stepDistance; moving from 17 to 22 does not, since 22 is already in the last row.
	    if ( selectedPosition > oldPosition ){
	        int nRelativePos = selectedPosition - parent.getFirstVisiblePosition();
	        // Selection still inside the first visible row, so no scroll is needed.
	        if ( nRelativePos < FOCUS_BOUNDARY ) {
	        }else if(selectedPosition-oldPosition==SCAN_FOLD_ROWS){
	        	int totalItems = parent.getCount();
	        	// Start of the last row with five columns: 23 items gives 20, 20 items gives 15.
	        	// No scroll is done once the selection is in that row.
	        	int moveBound = totalItems % 5 == 0 ? totalItems - 5 :  totalItems-(totalItems % 5);
	        	if (selectedPosition < moveBound) {
	        		 // Posted so the scroll runs after the current selection callback has returned
	        		 // and the grid has laid out the new selection.
	        		 movieGrid.post(new Runnable() {
	                     @Override
	                     public void run() {
    		                  	   movieGrid.smoothScrollBy(stepDistance, 500); 
	                     }
	                 });
	             }
	        }
	    }else {
	    	// Moving back: scroll up one row only when the new selection is in the first visible
	    	// row, the move was a whole row, and the grid is not already at its top.
	    	int nRelativePos = selectedPosition - parent.getFirstVisiblePosition();
	    	 if ( nRelativePos < FOCUS_BOUNDARY ) {
	    		 if(oldPosition-selectedPosition==SCAN_FOLD_ROWS){
	    			 if(parent.getFirstVisiblePosition()!=0){
	    				 movieGrid.post(new Runnable() {
	                         @Override
	                         public void run() {
		                  	      movieGrid.smoothScrollBy( -stepDistance, 500); 
	                         }
	                     });
	    			 }
   		        }
	    	 }
	    }
	}

	/**
	 * Ten items per page, rounded up. Position 9 gives page 1 and position 10 gives page 2; with
	 * 23 albums the text reads "2/3" followed by the page string.
	 */
	private void updatePage(TextView pageView, int position, List<Album> albumList) {
	    StringBuilder movepageSB = new StringBuilder();
	    
	    int pageNum = position + 1;
	    movepageSB.append( pageNum % 10 == 0 ? pageNum / 10 : pageNum / 10 + 1 ).append("/").append(
	            albumList.size() % 10 == 0 ? albumList.size() / 10 : albumList.size() / 10 + 1).append(
	            getResources().getString(R.string.page));

	    pageView.setText( movepageSB.toString() );
	}

	/**
	 * Scrolls timeLineList so the focused item's row in its grid stays visible. The offset is
	 * minus the item height times the row index, with listOffset subtracted past the first row;
	 * with 5 columns, height 200 and position 12 it is -400 - listOffset.
	 */
	private void setDispay(MyGridView myGridView, View selectedView, int position) {
		if (selectedView != null && myGridView != null) {
			int offset = 0;
			if (position < myGridView.getNumColumns()) {
				offset = -selectedView.getHeight() * (position / myGridView.getNumColumns());
			} else {
				offset = -selectedView.getHeight() * (position / myGridView.getNumColumns()) - listOffset;
			}

			timeLineList.smoothScrollToPositionFromTop(timeLineList.getSelectedItemPosition(), offset);
		}
	}
	/**
	 * Highlights an item when focus arrives: focus background and grow animation outside edit
	 * mode, only the delete layer inside it.
	 */
	private void scaleAndFocus(View view) {
		if (!editMode) {
			if (view != null) {
				view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.movielist_focus_bg));
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
				animation.setFillAfter(true);
				view.startAnimation(animation);
				view.setSelected(true);
			}
		} else {
			if (view != null) {
				view.findViewById(R.id.del_bg).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Switches the focused item from the normal highlight to the delete look when edit mode is
	 * entered.
	 */
	private void showDelLayer(View view) {
		if (view != null) {
			view.findViewById(R.id.del_bg).setVisibility(View.VISIBLE);
			view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);

			Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_cancel_btn_scale);
			animation.setFillAfter(true);
			view.startAnimation(animation);
			view.setSelected(false);
		}
	}
	/**
	 * Reverse of showDelLayer, used when edit mode is left while the item stays focused.
	 */
	private void hideDelLayer(View view) {
		if (view != null) {
			view.findViewById(R.id.del_bg).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.movielist_focus_bg));

			Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
			animation.setFillAfter(true);
			view.startAnimation(animation);
			view.setSelected(true);
		}
	}

	private boolean hasListItems(ListView listView) {
		return listView.getCount() > 0;
	}
	private boolean hasGridItems(GridView gridView) {
		return gridView.getCount() > 0;
	}
	
	/**
	 * Always shows page 1 of the total, since it is called right after a new list is loaded;
	 * callers pass VISIBLE only with a non-empty list.
	 */
	private void updateGridPageInfo(int visibility, int totalItems) {
	    if (visibility == View.GONE) {
	    	pageView.setVisibility( View.GONE );
	    } else {
	    	pageView.setVisibility( View.VISIBLE );
	    	int totalPages = totalItems % 10 == 0 ? totalItems / 10 : totalItems / 10 + 1;
	    	pageView.setText( "1/" + totalPages + getResources().getString(R.string.page) );
	    }
	}
	/**
	 * The count sits between two string resources, such as a prefix and a unit.
	 */
	private void showTotalCount(int visibility, int totalCount) {
		if (visibility == View.GONE) {
			totalNumberView.setVisibility(View.GONE);
		} else {
			totalNumberView.setVisibility(View.VISIBLE);
			totalNumberView.setText(getString(R.string.total_movelist_number) + totalCount + getString(R.string.total_movelist_numset));
		}
	}

	/**
	 * Opens VodDetailsActivity with request code 0 for the selected item. For TV the album comes
	 * from the selected item of the first timeline grid and position is not used.
	 */
	private void openDetails(int position) {
		if (currentType == TV) {// 观看记录
			Album album = (Album) ((TimeLineAlbumAdapter) timeLineList.getAdapter()).getGridViews()[0].getSelectedItem();
			Intent intent = new Intent(UserActivity.this, VodDetailsActivity.class);
			intent.putExtra("vodtype", album.getAlbumType());
			intent.putExtra("shelveType", album.getShelveType());
			intent.putExtra("vodstate", "collect");
			intent.putExtra("contentId", album.getContentId());
			intent.putExtra("type", "1");
			startActivityForResult(intent, 0);
		} else {// 收藏的媒体数据
			// Grid positions are mirrored against albums, so with 10 items position 0 maps to
			// albums index 9; this relies on the adapter count equal to albums.size().
			int count = movieGrid.getAdapter().getCount() - 1;
			Intent intent = new Intent(UserActivity.this, VodDetailsActivity.class);
			intent.putExtra("vodtype", albums.get(count - position).getAlbumType());
			intent.putExtra("shelveType", albums.get(count - position).getShelveType());
			intent.putExtra("vodstate", "collect");
			intent.putExtra("type", "1");
			intent.putExtra("contentId", albums.get(count - position).getContentId());
			startActivityForResult(intent, 0);
		}
	}

    @Override
    protected void setupBackground() {
        
    }

    /**
     * Shows a badge when newCount is positive; index 11 and indexes with no case are ignored, and
     * badges not bound by the current layout are null and skipped. Indexes 0 to 4 line up with the
     * album type constants.
     */
    @Override
    public void onCountChanged( int index, int newCount ) {
        if ( newCount > 0 ) {
            if ( index != 11 ) {
                TextView targetView = null;
                switch ( index ) {
                    case 0:
                        targetView = zhuijuCollectNewCount;
                        break;
                        
                    case 1:
                        targetView = movieCollectNewCount;
                        break;
                        
                    case 2:
                        targetView = playRuleNewCount;
                        break;
                        
                    case 3:
                        targetView = varietyCollectNewCount;
                        break;
                        
                    case 4:
                        targetView = cartoonCollectNewCount;
                        break;
                }
                if ( targetView != null ) {
                    showCount(targetView, newCount);
                }
            }
        }
    }
    
    /**
     * After a grid deletion, an empty AlbumListAdapter leaves nothing focusable in the grid, so
     * focus goes back to the current tab.
     */
    public void onAdapterChanged( BaseAdapter adapter ) {
        if ( adapter instanceof AlbumListAdapter ) {
            AlbumListAdapter albumAdapter = (AlbumListAdapter) adapter;            
            if ( albumAdapter.getItems() == null || albumAdapter.getItems().size() <= 0 ) {
                focusCurrentType();
            }
        }
    }

    /**
     * The array size matches the tabs initViews binds for each style, except LAYOUT_ES, which
     * fills six of eight slots; the loop in bindListeners stops at the first null slot.
     */
    @Override
    protected void initialize() {
		if (layoutStyle == LAYOUT_AR || layoutStyle == LAYOUT_PT || layoutStyle == LAYOUT_ES ||  layoutStyle == LAYOUT_CH_TIMELINE ) {
			type_txts = new TextView[8];
		} else if (layoutStyle == LAYOUT_TIMELINE) {
			type_txts = new TextView[7];
		} else if (layoutStyle == LAYOUT_FR) {
			type_txts = new TextView[6];
		} else {
			type_txts = new TextView[6];
		}
		// initViews must run before the pixel sizes and listeners are set up, since bindListeners
		// attaches to the views it finds.
		initData();
		initViews();
        stepDistance = DensityUtils.dpToPx(this, 300.0F);
        listOffset = DensityUtils.dpToPx(this, 36.0F);
        bindListeners();
        // Requesting focus on a tab fires its focus listener, which loads that type's content; the
        // grid and list are then made non-focusable so focus stays on the tab.
        selectInitialTab();
        unfocusMovieGrid();
        unfocusTimeLineList();
    }
    
    private void selectInitialTab() {
		// "History" focuses the first tab and "Collect" the second; any other value or a missing
		// extra leaves the initial focus to the layout.
		tabIdentifier = getIntent().getStringExtra("TYPE");
		if (type_txts != null) {
			if ("History".equals( tabIdentifier )) {
				type_txts[0].requestFocus();
			} else if ("Collect".equals(tabIdentifier)) {
				type_txts[1].requestFocus();
			}
		}
	}

	private void unfocusTimeLineList() {
		timeLineList.clearFocus();
		timeLineList.setFocusable(false);
	}
	private void unfocusMovieGrid() {
		movieGrid.clearFocus();
		movieGrid.setFocusable(false);
	}
	private void focusTimeLineList() {
		timeLineList.setFocusable(true);
		timeLineList.requestFocus();
	}
	private void focusMovieGrid() {
		movieGrid.setFocusable(true);
		movieGrid.requestFocus();
	}
    
    /**
     * Does nothing until a tab or layCleanar has been recorded as currentTypeView.
     */
    private void focusCurrentType() {
    	if(currentTypeView != null) {
        	currentTypeView.setFocusable(true);
        	currentTypeView.requestFocus();
    	}
	}

    @Override
    protected void initData() {
    	
    }

    @Override
    protected void initViews() {
    	
    	// Transparent selectors on both lists, because items draw their own highlight on
    	// movetype_details_item_rv and del_bg.
    	deleteHint = (TextView)findViewById(R.id.movelist_toast_bianji);
    	timeLineList = ((ListView) findViewById(R.id.listview));
    	timeLineList.setSelector(new ColorDrawable( 0x00000000) );
    	// Lets the grids inside each timeline row take focus instead of the row itself.
    	timeLineList.setItemsCanFocus( true );
    	
		exitEditButton = (Button) findViewById(R.id.exit_edit);
		exitEditButton.setOnClickListener(exitEditClickListener);
		normalHeader = (RelativeLayout) findViewById(R.id.his_nomor_head);
		
		deleteHeader  = (LinearLayout) findViewById(R.id.his_del_head);
		clearButton = (Button) findViewById(R.id.clear_rlue);
		clearButton.setOnClickListener(mClearOnClickListener);
		
		typeTitle = (TextView) findViewById(R.id.movelist_typetitle);
		pageView  	= (TextView) findViewById(R.id.movelist_page);
		emptyInfo = (TextView) findViewById(R.id.tv_no_data);
		layCleanar	= (LinearLayout) findViewById(R.id.history_clear);
		totalNumberView = (TextView) findViewById(R.id.movelist_total_num);
		movieGrid = (GridView) findViewById(R.id.movielist_gridview);
		movieGrid.setSelector( new ColorDrawable( 0x00000000) );
		// Each branch binds the tabs of one layout, in the order the tags in bindListeners will
		// number them, and registers for badge updates only after the badge views are found.
		if (layoutStyle == LAYOUT_AR) {

			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_vatiry_collect);
			type_txts[4] = (TextView) findViewById(R.id.history_katoon_collect);
			type_txts[5] = (TextView) findViewById(R.id.history_religion_collect);
			type_txts[6] = (TextView) findViewById(R.id.history_documentary_collect);
			type_txts[7] = (TextView) findViewById(R.id.history_topic_collect);

			playRuleNewCount = (TextView) findViewById(R.id.history_play_rule_newcount);
			zhuijuCollectNewCount = (TextView) findViewById(R.id.history_zhju_collect_newcount);
            // The listener MUST be constructed AFTER TextViews have been found
            // via view.findViewById()
            UpdateCheckManager.getInstance( context ).addListener( (UpdateCheckManager.UpdateListener) this );

		} else if (layoutStyle == LAYOUT_FR) {

			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_amazigh_collect);
			type_txts[4] = (TextView) findViewById(R.id.history_katoon_collect);
			type_txts[5] = (TextView) findViewById(R.id.history_documentary_collect);

			playRuleNewCount = (TextView) findViewById(R.id.history_play_rule_newcount);
			zhuijuCollectNewCount = (TextView) findViewById(R.id.history_zhju_collect_newcount);
            // The listener MUST be constructed AFTER TextViews have been found
            // via view.findViewById()
            UpdateCheckManager.getInstance( context ).addListener( (UpdateCheckManager.UpdateListener) this );

		} else if (layoutStyle == LAYOUT_TIMELINE) {
			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_vatiry_collect);
			// This layout uses a different cartoon tab id, which the focus listener maps to
			// CARTOON instead of ENTERTAIN.
			type_txts[4] = (TextView) findViewById(R.id.history_katoon_collect_yuevideo);
			type_txts[5] = (TextView) findViewById(R.id.history_singger_collect);
			type_txts[6] = (TextView) findViewById(R.id.history_topic_collect);
            bindNewCountViews();
		} else if (layoutStyle == LAYOUT_PT) {

			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_amazigh_collect);
			type_txts[4] = (TextView) findViewById(R.id.history_katoon_collect);
			type_txts[5] = (TextView) findViewById(R.id.history_3d_collect);
			type_txts[6] = (TextView) findViewById(R.id.history_documentary_collect);
			type_txts[7] = (TextView) findViewById(R.id.history_topic_collect);

			playRuleNewCount = (TextView) findViewById(R.id.history_play_rule_newcount);
			zhuijuCollectNewCount = (TextView) findViewById(R.id.history_zhju_collect_newcount);
            // The listener MUST be constructed AFTER TextViews have been found
            // via view.findViewById()
            UpdateCheckManager.getInstance( context ).addListener( (UpdateCheckManager.UpdateListener) this );

		} else if (layoutStyle == LAYOUT_ES) {

			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_katoon_collect);
			type_txts[4] = (TextView) findViewById(R.id.history_documentary_collect);
			type_txts[5] = (TextView) findViewById(R.id.history_topic_collect);

			playRuleNewCount = (TextView) findViewById(R.id.history_play_rule_newcount);
			zhuijuCollectNewCount = (TextView) findViewById(R.id.history_zhju_collect_newcount);
            // The listener MUST be constructed AFTER TextViews have been found
            // via view.findViewById()
            UpdateCheckManager.getInstance( context ).addListener( (UpdateCheckManager.UpdateListener) this );

		} else {

			type_txts[0] = (TextView) findViewById(R.id.history_play_rule);
			type_txts[1] = (TextView) findViewById(R.id.history_movie_collect);
			type_txts[2] = (TextView) findViewById(R.id.history_zhju_collect);
			type_txts[3] = (TextView) findViewById(R.id.history_documentary_collect);
			type_txts[4] = (TextView) findViewById(R.id.history_katoon_collect);
			type_txts[5] = (TextView) findViewById(R.id.history_vatiry_collect);
			type_txts[6] = (TextView) findViewById(R.id.history_shaoer_collect);
			type_txts[7] = (TextView) findViewById(R.id.history_topic_collect);
			bindNewCountViews();
        }
		showEditHint( deleteHint );
		loadCollectTimeLabels();
    }

	/**
	 * Binds all six badge views for layouts that show them, then registers the activity with
	 * UpdateCheckManager.
	 */
	private void bindNewCountViews() {
		playRuleNewCount = (TextView) findViewById(R.id.history_play_rule_newcount);
		movieCollectNewCount = (TextView) findViewById( R.id.history_movie_collect_newcount );
		zhuijuCollectNewCount = (TextView) findViewById(R.id.history_zhju_collect_newcount);
		documentaryCollectNewCount = (TextView) findViewById( R.id.history_documentary_collect_newcount );
		cartoonCollectNewCount = (TextView) findViewById( R.id.history_katoon_collect_newcount );
		varietyCollectNewCount = (TextView) findViewById( R.id.history_vatiry_collect_newcount );
		disableSoftInput( inputBox );
		// The listener MUST be constructed AFTER TextViews have been found
		// via view.findViewById()
		UpdateCheckManager.getInstance(context).addListener((UpdateCheckManager.UpdateListener) this);
	}
	/**
	 * Builds the edit hint from three strings, with the middle one colored through an HTML font
	 * tag.
	 */
	private void showEditHint(TextView deleteHint) {
		deleteHint.setVisibility( View.VISIBLE );
		deleteHint.setText( Html.fromHtml(getString(R.string.an_str) + "<font color='#fba800'>"
				+ getString(R.string.history_menu) + "</font>" + getString(R.string.bianji_str)) );
	}
	private void loadCollectTimeLabels() {
		collectTimes	= getResources().getStringArray( R.array.collect_time );
	}
	/**
	 * Queries the TV type for collect-time buckets 0 to 3 and keeps only non-empty ones, so
	 * timeAlbums can hold fewer than four groups and its index then differs from the bucket. The
	 * same list object is cleared and refilled instead of replaced.
	 */
	private void buildTimeLineAlbums() {
		if (timeAlbums==null) {
			timeAlbums=new ArrayList<>();
		}
		timeAlbums.clear();
		for (int i= 0; i < 4; i++) {
			albums = vodDao.queryAllAppsByType(TV, i);
			if (albums != null && albums.size() > 0) {
				timeAlbums.add( new TimeLineAlbum(collectTimes[i], albums) );
			}
		}
	}

    private void clearTimeLineAlbums() {
        if ( timeAlbums != null ) {
            timeAlbums.clear();
        }
    }
    
    private void clearAlbums() {
        if ( albums != null ) {
            albums.clear();
        }
    }
	
	/**
	 * 该方法是为了禁止EditText在点击或调用requestFocus()方法时自动弹出软件盘
	 * @param editText
	 */
	public void disableSoftInput( EditText editText ) {
		// On SDK level 10 or lower the input type is set to TYPE_NULL; otherwise both method names
		// are tried through reflection and any failure is ignored, so either one that exists takes
		// effect.
		int sdkLevel = Build.VERSION.SDK_INT;
		if ( sdkLevel <= 10 ) {
			editText.setInputType( InputType.TYPE_NULL );
		} else {
			try {
				Method method = EditText.class.getMethod( "setShowSoftInputOnFocus", new Class[] { Boolean.TYPE } );
				method.setAccessible( true );
				method.invoke( editText, new Object[] { false } );
			} catch ( Exception e ) {
			}
			try {
				Method method = EditText.class.getMethod( "setSoftInputShownOnFocus", new Class[] { Boolean.TYPE } );
				method.setAccessible( true );
				method.invoke( editText, new Object[] { false } );
			} catch ( Exception e ) {
			}
		}
	}

	private TextWatcher mTextWatcher;
	/**
	 * Deletes the current type's rows from VodDao first, then empties the shown list and adapter
	 * through ClearType.
	 */
	private View.OnClickListener mClearOnClickListener  =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vodDao.deleteAllByType(currentType);
			ClearType(currentType);
		}
	};
	
    private AdapterView.OnItemClickListener mListener =  new AdapterView.OnItemClickListener() {
        // Positions are mirrored against albums as in openDetails. TOPIC albums open TopicActivity
        // without a result, other types open VodDetailsActivity with request code 0.
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        	int count = parent.getAdapter().getCount() - 1;
        	selectedIndex = position;
			if (!editMode) {
				if (currentType == TOPIC) {  
					Intent intent = new Intent(UserActivity.this, TopicActivity.class);
					intent.putExtra("contentId", albums.get(count - position).getContentId());
                    intent.putExtra( "poster_url", albums.get( count - position ).getAlbumPic() );
                    intent.putExtra( "background_url", albums.get( count - position ).getAlbumBackgroud() );
					intent.putExtra("vodstate", "collect");
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this, VodDetailsActivity.class);
					intent.putExtra("vodtype", albums.get(count - position).getAlbumType());
					intent.putExtra("shelveType", albums.get(count - position).getShelveType());
					intent.putExtra("vodstate", "collect");
					intent.putExtra("type", "1");
					intent.putExtra("contentId", albums.get(count - position).getContentId());
					startActivityForResult(intent, 0);
				}
			} else {
				// The bounds check protects against a position that no longer maps into albums
				// after earlier deletions.
				if ((count - position) >= 0 && (count - position) < albums.size()) {
					// The row is removed from VodDao, the adapter and albums, then
					// onAdapterChanged moves focus to the tab when the grid has become empty.
					vodDao.deleteByTypeAndId(albums.get(count - position).getTypeId(), albums.get(count - position).getContentId());
					Album album = albums.get( count - position );
					albumAdapter.remove(album);
					removeAlbum(album);
					onAdapterChanged( albumAdapter );
					albumAdapter.notifyDataSetChanged();
				}
			}
        }
    };
    
    /**
     * Only the play-history and one collect tab hide their badge when focused; other badges stay
     * until the counts change.
     */
    public void hideNewCount(View view) {
		if (view != null) {
			if (view.getId() == R.id.history_play_rule) {
				hideView(playRuleNewCount);
			} else if (view.getId() == R.id.history_zhju_collect) {
				hideView(zhuijuCollectNewCount);
			} 
		}
	}

    /**
     * Removes the album from the first group containing it and drops that group when it becomes
     * empty; the loop breaks right after, so removing index i inside it never skips an entry.
     */
    public void removeFromTimeLine( Album Album ) {
        if ( timeAlbums != null && timeAlbums.size() > 0 ) {
            for ( int i = 0; i < timeAlbums.size(); i++ ) {
                if ( timeAlbums.get( i ).getAlbumls() != null && timeAlbums.get( i ).getAlbumls().contains(
                        Album ) ) {
                    timeAlbums.get( i ).getAlbumls().remove( Album );
                    if ( timeAlbums.get( i ).getAlbumls() == null || timeAlbums.get( i ).getAlbumls().size() == 0 ) {
                        timeAlbums.remove( i );
                    }
                    break;
                }
            }
        }
    }
    
    public void removeAlbum( Album Album ) {
        if ( albums != null && albums.size() > 0 ) {
            albums.remove( Album );
        }
    }
	public void hideView( TextView textView ) {
		if ( textView != null ) {
			textView.setVisibility( View.GONE );
		}
	}
	
	public void showCount( TextView textView, int countNum ) {
		if ( textView != null ) {
			textView.setVisibility( View.VISIBLE );
			textView.setText( countNum + "" );
		}
	}

	/**
	 * Order matters here: the tab focus listeners and movieGrid listeners all read views bound in
	 * initViews.
	 */
	@Override
    protected void bindListeners() {
        timeLineList.setOnScrollListener( this );
		mTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 获得inputText内容
				String inputText = inputBox.getText().toString();

				// When the input text equals either fixed string, the item at selectedIndex is
				// reselected in the visible content view and its details are opened through
				// openDetails.
				if (inputText.equals("10086") || inputText.equals("68001")) {
					GridView gridView = null;
					if (currentType== TV) {
						gridView = ((TimeLineAlbumAdapter) timeLineList.getAdapter()).getGridViews()[0];
						focusTimeLineList();
					}else {
					    gridView = movieGrid;
						movieGrid.requestFocus();
					}
					gridView.setSelection(selectedIndex);
					openDetails(selectedIndex);
				}
			}
		};
		if(type_txts != null) {
			// Each tab's tag is its index, read back into currentTypeIndex; the loop ends at the
			// first null slot.
			for (int i = 0; i < type_txts.length && type_txts[i] != null; i++) {
					type_txts[i].setTag(i);
					// On gain, the previous tab's background is restored and content is reloaded
					// only if this tab differs from currentTypeView. On loss the tab becomes
					// currentTypeView and keeps the nofocus look, so moving right into content and
					// back left returns without a reload.
					type_txts[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean hasFocus) {
							if (hasFocus) {
							    mRightPosition =0;
								if (currentTypeView != null) {
			                        currentTypeView.setBackgroundResource(R.drawable.movelist_left_selector);
			                    }
								hideNewCount(view);
								
			                    if ( currentTypeView != view ) {
			                        currentTypeIndex = (Integer) view.getTag();
			                        if(view.getId() == R.id.history_play_rule) {
			                            currentType = TV;
			                        	emptyInfo.setText(getResources().getString(R.string.wacth_no_contair));
			                            buildTimeLineAlbums();
			                            typeTitle.setText( getResources().getString( R.string.history_play_rule ) );
			                        } else if (view.getId() == R.id.history_movie_collect) {
			                            currentType = MOVIE;
			                        	emptyInfo.setText(getResources().getString(R.string.movie_no_contair));
			                            albums = vodDao.queryAlbumByType( currentType );
			                        	typeTitle.setText( getResources().getString( R.string.history_movie_collect ) );
			                        } else if (view.getId() == R.id.history_zhju_collect) {
			                            currentType = ZHUIJU;
			                        	emptyInfo.setText(getResources().getString(R.string.zhuiju_no_contair));
			                            albums = vodDao.queryAlbumByType( currentType );
			                        	typeTitle.setText( getResources().getString( R.string.history_zhju_collect ) );
			                        } else if (view.getId() == R.id.history_vatiry_collect) {
			                            currentType = VARIETY;
			                        	emptyInfo.setText(getResources().getString(R.string.varvitry_no_contair));
			                            albums = vodDao.queryAlbumByType( VARIETY );
			                            typeTitle.setText( getResources().getString( R.string.history_vatiry_collect ) );
			                        } else if ((view.getId() == R.id.history_katoon_collect) ||
                                                (view.getId() == R.id.history_katoon_collect_yuevideo)) {
                                        // The two cartoon tab ids share one branch but map to
                                        // different album types and share one title and empty
                                        // text.
                                        if ( view.getId() == R.id.history_katoon_collect ) {
			                                currentType = ENTERTAIN;
			                            } else {
			                                currentType = CARTOON;
			                            }
			                            albums = vodDao.queryAlbumByType( currentType );
			                        	emptyInfo.setText(getResources().getString(R.string.anime_no_contair));
			                            typeTitle.setText( getResources().getString( R.string.history_anime_collect ) );
			                        } else if (view.getId() == R.id.history_topic_collect) {
			                            currentType = TOPIC;
			                        	emptyInfo.setText(getResources().getString(R.string.topic_no_contain));
			                            albums = vodDao.queryAlbumByType( currentType );
			                        	typeTitle.setText( getResources().getString( R.string.history_topic_collect ) );
			                        } else if (view.getId() == R.id.history_documentary_collect) {
			                            currentType = DOCUMENT;
			                        	emptyInfo.setText(getResources().getString(R.string.documentary_no_contain));
			                            albums = vodDao.queryAlbumByType( currentType );
			                        	typeTitle.setText( getResources().getString( R.string.history_documentary_collect ) );
			                        } else if ( view.getId() == R.id.history_singger_collect ) {
			                            currentType = SINGER;
			                        	emptyInfo.setText( getResources().getString( R.string.singger_no_contair ) );
			                            albums = vodDao.queryAlbumByType( currentType );
			                            typeTitle.setText( getResources().getString( R.string.history_singger_collect ) );
			                        } else if ( view.getId() == R.id.history_shaoer_collect ) {
			                            currentType = CARTOON;
			                            emptyInfo.setText(getResources().getString( R.string.shaoer_no_contain));
			                            albums = vodDao.queryAlbumByType( currentType );
			                            typeTitle.setText( getResources().getString( R.string.history_shaoer_collect ) );
			                        }
			                        // Three outcomes: the timeline for a non-empty TV history, the
			                        // grid for a non-empty album list, otherwise the empty message
			                        // with both adapters cleared.
			                        if ( currentType == TV && timeAlbums != null && timeAlbums.size() > 0 ) {
			                            emptyInfo.setVisibility(View.GONE);
			                            movieGrid.setVisibility(View.GONE);
			                            timeLineList.setVisibility(View.VISIBLE);

			                        	// A new adapter is built on each tab switch, passing
			                        	// itemListener so clicks and focus in the timeline grids
			                        	// come back to this activity.
			                        	timeAlbumAdapter = new TimeLineAlbumAdapter( UserActivity.this, timeAlbums,
											itemListener, currentType);
			                        	timeLineList.setAdapter( timeAlbumAdapter );
			                        	showTotalCount( View.GONE, 0 );// 显示总数
			                        	updateGridPageInfo( View.GONE, 0 );
					            	} else if ( currentType != TV && albums != null && albums.size() > 0 ) {
					            		emptyInfo.setVisibility(View.GONE);
					            		albumAdapter = new AlbumListAdapter<>( UserActivity.this, albums, currentType);
					        			timeLineList.setVisibility(View.GONE);
					        			movieGrid.setVisibility(View.VISIBLE);
					        			movieGrid.setAdapter( albumAdapter );
					                	showTotalCount( View.VISIBLE, albums.size() );
					                	updateGridPageInfo( View.VISIBLE, albums.size() );
					            	}else {
			                    		emptyInfo.setVisibility(View.VISIBLE);
					                    movieGrid.setVisibility(View.VISIBLE);
					                	timeLineList.setVisibility(View.GONE);
					                	showTotalCount( View.GONE, 0 );
					                	updateGridPageInfo( View.GONE, 0 );
			                    		if (albumAdapter != null) {
			                        		albumAdapter.clear();
			                        		albumAdapter.notifyDataSetChanged();
			                    		}
			                    		if(timeAlbumAdapter != null) {
			                        		timeAlbumAdapter.clear();
			                        		timeAlbumAdapter.notifyDataSetChanged();
			                    		}
            						} 
			                    }
							} else {
								currentTypeView = view;
                                currentTypeView.setBackgroundResource( R.drawable.movelist_type_nofocus );
							}
						}
					});
			}
		}
        // Keeps the highlight in step with the grid selection: the new item gets the focus look or
        // delete layer, and the item at focusedPosition loses it if it is still on screen, since
        // getChildAt takes an index relative to the first visible position.
        movieGrid.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
            	
            	if ( !editMode ) {
            	    updatePage( pageView, position, albums );
                    if ( view != null ) {
                        view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.movielist_focus_bg) );
                        Animation animation = AnimationUtils.loadAnimation( context,
                                R.anim.dialog_exit_btn_scale );
                        animation.setFillAfter( true );
                        view.startAnimation( animation );
                        view.findViewById( R.id.del_bg ).setVisibility( View.INVISIBLE );
                    }

                    Animation animation = AnimationUtils
                            .loadAnimation( context, R.anim.dialog_cancel_btn_scale );
                    View focusedView = parent.getChildAt( focusedPosition - movieGrid.getFirstVisiblePosition() );
                    if ( focusedView != null ) {
                        focusedView.findViewById( R.id.del_bg ).setVisibility( View.INVISIBLE );
                        focusedView.findViewById( R.id.movetype_details_item_rv ).setBackgroundDrawable( null );

                        animation.setFillAfter( true );
                        focusedView.startAnimation( animation );
                    }
            	} else {
            	    if ( view != null ) {
                        view.findViewById( R.id.del_bg ).setVisibility( View.VISIBLE );
                    }
                    View itemView = parent.getChildAt( focusedPosition - movieGrid.getFirstVisiblePosition() );
                    if ( itemView != null ) {
                        itemView.findViewById( R.id.del_bg ).setVisibility( View.INVISIBLE );
                    }
            	}
            	
				// focusedPosition and previousPosition are updated after the old item is
				// un-highlighted and the scroll is decided, since both steps need the old value.
				focusedPosition = position;
				autoScrollGrid( parent, position, previousPosition );
				previousPosition = position;
            }
            @Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
        });

        // layCleanar becomes currentTypeView on every focus change, so focusCurrentType can return
        // to it as well as to a tab.
        layCleanar.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View view, boolean hasFocus ) {
                if (currentTypeView != null) {
                    currentTypeView.setBackgroundResource(R.drawable.movelist_left_selector);
                }
                currentTypeView = view;
            }
        });

        // Clears the current type from the screen, then deletes every row and link in VodDao
        // regardless of type.
        layCleanar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
            	ClearType(currentType);
                vodDao.deleteAll();
                vodDao.deleteAllLinks();
                
                showTotalCount( View.GONE, 0 );// 显示总数
                updateGridPageInfo( View.GONE, 0 );
            }
        });

        movieGrid.setOnItemClickListener( mListener );
    }

    /**
     * Focus goes to the tab before leaving edit mode, because the exit button sits in the delete
     * header that toggleEditMode hides.
     */
    View.OnClickListener exitEditClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			focusCurrentType();

			toggleEditMode();
		}
	};

	/**
	 * Saves the grid position for moveFocusToGrid, removes its highlight and makes the grid
	 * non-focusable.
	 */
	private void saveAndUnhighlightGrid() {
		View selectedView = movieGrid.getSelectedView();
		mRightPosition = movieGrid.getSelectedItemPosition();
		deFocusAndScale(selectedView);
		unfocusMovieGrid();
	}
	/**
	 * Same as saveAndUnhighlightGrid for the first timeline grid; the scale animation is only
	 * played on SDK level 19 or lower.
	 */
	private void saveAndUnhighlightList() {
		if (timeAlbumAdapter != null && timeAlbumAdapter.getGridViews()[0] != null) {
			GridView gridView = ((TimeLineAlbumAdapter) (timeLineList.getAdapter())).getGridViews()[0];
			View selectedView = gridView.getSelectedView();
			if (!editMode) {
				if (selectedView != null) {
					selectedView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);
					if (Build.VERSION.SDK_INT <= 19) {
						Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_cancel_btn_scale);
						animation.setFillAfter(true);
						selectedView.startAnimation(animation);
					}
					selectedView.setSelected(false);
				}
			} else if (selectedView != null) {
				selectedView.findViewById(R.id.del_bg).setVisibility(View.INVISIBLE);
			}
			unfocusTimeLineList();
			mRightPosition = gridView.getSelectedItemPosition();
		}
	}
	
	/**
	 * Restores the saved position and highlight when the grid has items; an empty grid sends focus
	 * to the exit button if it is shown, and otherwise returns without changing focus.
	 */
	private void moveFocusToGrid() {
		if (movieGrid.getCount() > 0) {
			focusMovieGrid();
			movieGrid.setSelection(mRightPosition);
			scaleAndFocus(movieGrid.getSelectedView());
			unfocusExitButton();
		} else if (exitEditButton.getVisibility() == View.VISIBLE) {
			focusExitButton();
		} else {
			return;
		}
		unfocustClear();
	}
    private void focusExitButton() {
    	exitEditButton.setFocusable(true);
		exitEditButton.requestFocus();
	}
	private void unfocusExitButton() {
		exitEditButton.setFocusable(false);
		exitEditButton.clearFocus();
	}
	/**
	 * Restores the saved position in the first timeline grid; with no rows, focus goes to the exit
	 * button when it is shown.
	 */
	private void moveFocusToList() {
		if (timeLineList.getCount() > 0) {
			focusTimeLineList();
			GridView gridView = ((TimeLineAlbumAdapter) timeLineList.getAdapter()).getGridViews()[0];
			if (gridView != null) {
				gridView.setSelection(mRightPosition);
				View selectedView = gridView.getSelectedView();
				if (!editMode) {
					if (selectedView != null) {
						selectedView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
								getResources().getDrawable(R.drawable.movielist_focus_bg));
						if (Build.VERSION.SDK_INT <= 19) {
							Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
							animation.setFillAfter(true);
							selectedView.startAnimation(animation);
						}

						selectedView.setSelected(true);
					}
				} else {
					if (selectedView != null) {
						selectedView.findViewById(R.id.del_bg).setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (exitEditButton.getVisibility() == View.VISIBLE) {
			focusExitButton();
		}
	}
	/**
	 * Edit mode follows the visibility of normalHeader rather than the editMode flag, then
	 * editModeListener updates the adapters and the focused item.
	 */
	private void toggleEditMode() {
		if (normalHeader.getVisibility() == View.VISIBLE) {
			normalHeader.setVisibility(View.GONE);
			deleteHeader.setVisibility(View.VISIBLE);
			editMode = true;
		} else {
			ensureFocusInContent();
			deleteHeader.setVisibility(View.GONE);
			normalHeader.setVisibility(View.VISIBLE);
			editMode = false;
		}
		if (editModeListener != null) {
			editModeListener.onEditModeChanged(editMode);
		}
	}
	
	/**
	 * When leaving edit mode with focus on a button in the header being hidden, focus moves to the
	 * current tab unless the content already holds it.
	 */
	private void ensureFocusInContent() {
		if (exitEditButton.hasFocus() || clearButton.hasFocus()) {
			if ((currentType == TV && hasListItems(timeLineList) && timeLineList.hasFocus())
					|| (currentType != TV && hasGridItems(movieGrid) && movieGrid.hasFocus())) {
				return;
			}

			focusCurrentType();
		}
	}

	/**
	 * Switches the adapter and the currently focused item between the normal and delete look; for
	 * the timeline, the list is refocused and the same position reselected so the selected item is
	 * drawn again.
	 */
	EditModeListener editModeListener = new EditModeListener() {
		@Override
		public void onEditModeChanged(boolean isEditMode) {
			if (isEditMode) {
				if (currentType != TV) {
					if (albumAdapter != null) {
						albumAdapter.setEditable(isEditMode);
					}
					if (movieGrid.hasFocus()) {
						View selectedView = movieGrid.getSelectedView();
						showDelLayer(selectedView);
					}
				} else {
					if (timeAlbumAdapter != null && timeAlbumAdapter.getGridViews() != null
							&& timeAlbumAdapter.getGridViews()[0] != null
							&& timeAlbumAdapter.getGridViews()[0].hasFocus()) {
						View selectedView = timeAlbumAdapter.getGridViews()[0].getSelectedView();
						showDelLayer(selectedView);
						focusTimeLineList();
						timeAlbumAdapter.getGridViews()[0]
								.setSelection(timeAlbumAdapter.getGridViews()[0].getSelectedItemPosition());
					}
				}
			} else {
				if (currentType != TV) {
					if (albumAdapter != null) {
						albumAdapter.setEditable(isEditMode);
					}
					if (movieGrid.hasFocus()) {
						View selectedView = movieGrid.getSelectedView();
						hideDelLayer(selectedView);
					}
				} else {
					if (timeAlbumAdapter != null && timeAlbumAdapter.getGridViews() != null
							&& timeAlbumAdapter.getGridViews()[0] != null
							&& timeAlbumAdapter.getGridViews()[0].hasFocus()) {
						View selectedView = timeAlbumAdapter.getGridViews()[0].getSelectedView();
						hideDelLayer(selectedView);
						focusTimeLineList();
						timeAlbumAdapter.getGridViews()[0]
								.setSelection(timeAlbumAdapter.getGridViews()[0].getSelectedItemPosition());
					}
				}
		
			}
		}
	};
    
    public static interface EditModeListener {
		public void onEditModeChanged(boolean isEditMode);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        finish();
    }

    /**
     * An unmatched layout style returns before setContentView, so initialize never runs and vodDao
     * stays null.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        layoutStyle = AppState.getDefaultType();
        int layoutResId;
		if (layoutStyle == LAYOUT_AR) {
			layoutResId = R.layout.historylist_show_ar;
		} else if (layoutStyle == LAYOUT_TIMELINE) {
			layoutResId = R.layout.historylist_show_timeline;
		} else if (layoutStyle == LAYOUT_CH_TIMELINE) {
			layoutResId = R.layout.historylist_show_ch_timeline;
		} else if (layoutStyle == LAYOUT_FR) {
			layoutResId = R.layout.historylist_show_fr;
		} else if (layoutStyle == LAYOUT_PT) {
			layoutResId = R.layout.historylist_show_pt;
		} else if (layoutStyle == LAYOUT_ES) {
			layoutResId = R.layout.historylist_show_es;
		}else {
			return;
		}
		setContentView(layoutResId);
		vodDao = new VodDao();
        
        initialize();
    }
    /**
     * Removes the listener that initViews or bindNewCountViews registered with UpdateCheckManager.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if ( albums != null ) {
            albums.clear();
        }
        UpdateCheckManager.getInstance( context ).removeListener( this );
    }
   

    /**
     * Returning true skips super.onKeyDown; every break falls through to it.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        
		switch (keyCode) {
			// LEFT steps back: exit button to tab, clear button to exit button, content to tab
			// with the content position saved in mRightPosition and its highlight removed.
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				int position;
				if (currentType == TV) {
					if (exitEditButton.hasFocus()) {
						focusCurrentType();
						break;
					}
					if (clearButton.hasFocus()) {
						focusExitButton();
						unfocustClear();
						break;
					}
					if (!timeLineList.hasFocus() || currentTypeView == null) {
						break;
					}
					// save and unhighlight
					GridView gridView = ((TimeLineAlbumAdapter) (timeLineList.getAdapter())).getGridViews()[0];
					View selectedView = gridView.getSelectedView();
					// Focus moves to the tab before the highlight is removed, so the grid is no
					// longer focused when its item is redrawn.
					focusCurrentType();
					if (!editMode) {
						if (selectedView != null) {
							selectedView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);
							if (Build.VERSION.SDK_INT <= 19) {
								Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_cancel_btn_scale);
								animation.setFillAfter(true);
								selectedView.startAnimation(animation);
							}
							selectedView.setSelected(false);
						}
					} else if (selectedView != null) {
						selectedView.findViewById(R.id.del_bg).setVisibility(View.INVISIBLE);
					}
					unfocusTimeLineList();
					position = gridView.getSelectedItemPosition();
				} else {
					if (exitEditButton.hasFocus()) {
						focusCurrentType();
						break;
					}
					if (clearButton.hasFocus()) {
						focusExitButton();
						unfocustClear();
						break;
					}
					if (!movieGrid.hasFocus() || currentTypeView == null) {
						break;
					}
					View selectedView = movieGrid.getSelectedView();
					focusCurrentType();
					deFocusAndScale(selectedView);
					unfocusMovieGrid();
					position = movieGrid.getSelectedItemPosition();
				}
				mRightPosition = position;
			}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// In edit mode DOWN enters the content from the header when it has items; it is
				// consumed when the timeline already has focus or the shown content is empty.
				if (editMode) {
					if ((currentType == TV && layCleanar.hasFocus()) || (currentType == TV && type_txts[currentTypeIndex].hasFocus())) {
					} else if (currentType == TV && !timeLineList.hasFocus() && hasListItems(timeLineList)) {
						moveFocusToList();
					} else if (currentType != TV && type_txts[currentTypeIndex].hasFocus()) {
					} else if (currentType != TV && !movieGrid.hasFocus() && hasGridItems(movieGrid)) {
						moveFocusToGrid();
					} else if ((currentType == TV && timeLineList.hasFocus()) || 
								(currentType == TV && !hasListItems(timeLineList)) || 
								(currentType != TV && !hasGridItems(movieGrid))) {
						return true;
					}
				} else {
					// Outside edit mode DOWN is consumed only while the timeline has focus.
					if (currentType == TV && timeLineList.hasFocus()) {
						return true;
					}
				}
			}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: {

				// In edit mode RIGHT moves from the exit button to the clear button and otherwise
				// into the content; outside edit mode it moves into the content unless it is
				// already focused.
				if (editMode) {
					if (currentType == TV) {
						if (exitEditButton.hasFocus()) {
							focustClear();
							unfocusExitButton();
						} else if (clearButton.hasFocus()) {
						} else if (timeLineList.hasFocus()) {
							return true;
						} else {
							moveFocusToList();
						}
					} else {
						if (exitEditButton.hasFocus()) {
							focustClear();
							unfocusExitButton();
						} else if (clearButton.hasFocus()) {

						} else if (movieGrid.hasFocus()) {
							return true;
						} else {
							moveFocusToGrid();
						}
					}
				} else {
					if (currentType == TV) {
						if (timeLineList.hasFocus()) {

						} else {
							moveFocusToList();
						}
					} else {
						if (movieGrid.hasFocus()) {

						} else {
							moveFocusToGrid();
						}
					}
				}
			}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:

			// In edit mode UP moves from the content to the exit button, saving the content
			// position; a focused tab or header button keeps focus.
			if (editMode) {
				if (currentType == TV && type_txts[currentTypeIndex].hasFocus()) {

				} else if (currentType == TV && !exitEditButton.hasFocus() && !clearButton.hasFocus()) {
					focusExitButton();
					saveAndUnhighlightList();
				} else if (currentType != TV && type_txts[currentTypeIndex].hasFocus()) {

				} else if (currentType != TV && !exitEditButton.hasFocus() && !clearButton.hasFocus()) {
					focusExitButton();
					saveAndUnhighlightGrid();
				} else if (currentType == TV && timeLineList.hasFocus()) {
					return true;
				}
			} else {
				if (currentType == TV && timeLineList.hasFocus()) {
					return true;
				}
			}

			break;

			case KeyEvent.KEYCODE_MENU : {  // 编辑或取消编辑
				toggleEditMode();
				break;
			}
			case KeyEvent.KEYCODE_BACK: {
				// BACK in edit mode only leaves edit mode and is consumed, so the activity stays
				// open.
				if (editMode) {
					toggleEditMode();
					return true;
				}
				break;
			}
			default:
				break;
		}
        return super.onKeyDown( keyCode, event );
    }
    
    /**
     * Receives clicks and focus changes from the grids inside timeLineList rows.
     */
    ItemActionListener itemListener = new ItemActionListener() {

		@Override
		public void onItemClick(final MyGridView myGridView, final Album detail, int position) {
			selectedIndex = position;
			if (!editMode) {

				// Repeated clicks on the same position open details once; onRestart resets
				// lastClickedPosition so the item can be opened again after returning.
				if (position == lastClickedPosition) {
					return;
				} 
				lastClickedPosition = position;

				Intent intent = new Intent(UserActivity.this, VodDetailsActivity.class);
				intent.putExtra("vodtype", detail.getAlbumType());
				intent.putExtra("shelveType", detail.getShelveType());
				intent.putExtra("vodstate", "collect");
				intent.putExtra("type", "1");
				intent.putExtra("contentId", detail.getContentId());
				startActivityForResult(intent, 0);

			} else {
				// Any queued deletion is cancelled before a new one is posted 450 ms later, so
				// rapid clicks delete only the last item clicked.
				handler.removeMessages(0);
				handler.removeCallbacks(pendingDeleteTask);
				pendingDeleteTask = new Runnable() {
	                @Override
	                public void run() {
	                	// The deletion removes the row from VodDao, the grid's own list and
	                	// timeAlbums, then pushes the list back into the adapter.
	                	vodDao.deleteByTypeAndId(detail.getTypeId(), detail.getContentId());

	        			List<Album> list = ((HistoryAdapter) (myGridView.getAdapter())).getItems();
	        			list.remove(detail);

	        			removeFromTimeLine(detail);
	        			
	                	((HistoryAdapter) (myGridView.getAdapter())).updateItems(list);
	                	dataChanged = true;
	                }
	            };
	            handler.postDelayed(pendingDeleteTask,450L);
	        }

		}

		@Override
		public void onItemFocus(MyGridView[] myGridViews, AdapterView<?> parent, View selectedView, int position) {
			// The list is scrolled first so the focused item is in place before its highlight is
			// drawn.
			setDispay(myGridViews[0], selectedView, position);
			if (!editMode) {
				if (selectedView != null) {
					selectedView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(getResources().getDrawable(R.drawable.movielist_focus_bg));
					if(Build.VERSION.SDK_INT <= 19)
					{
						Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
						animation.setFillAfter(true);
						selectedView.startAnimation(animation);
					}
				}

				Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_cancel_btn_scale);
				// The previous item is found by focusedPosition relative to the first visible
				// position of myGridViews[1]; it is skipped when off screen or when it is the
				// newly focused view.
				View previousFocusedView = parent.getChildAt(focusedPosition - myGridViews[1].getFirstVisiblePosition());
				if (previousFocusedView != null && selectedView != previousFocusedView) {
					previousFocusedView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);
					
					if(Build.VERSION.SDK_INT <= 19)
					{
						animation.setFillAfter(true);
						previousFocusedView.startAnimation(animation);
					}
				}
				
				focusedPosition = position;
				highlightedView = selectedView;
			} else {
				if (selectedView != null) {
					selectedView.findViewById(R.id.del_bg).setVisibility(View.VISIBLE);
					selectedView.findViewById(R.id.del_bg).bringToFront();
				}

				View previousFocusedView = parent.getChildAt(focusedPosition - myGridViews[1].getFirstVisiblePosition());
				if (previousFocusedView != null && previousFocusedView != selectedView) {
					previousFocusedView.findViewById(R.id.del_bg).setVisibility(View.INVISIBLE);
				}
				focusedPosition = position;
			}
		}
	};

	View highlightedView = null;
    public static interface ItemActionListener {
		public void onItemClick(MyGridView myGridView, Album detail, int position);

		public void onItemFocus(MyGridView[] myGridViews, AdapterView<?> parent, View selectedView, int position);
	}
    
    
    
	/**
	 * Paired with onResume so MobclickAgent records time on this page.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Runs when returning from a details screen. The timeline is rebuilt only if the result flag
	 * was set and an adapter exists; grid types are always re-queried, since the details screen
	 * may have changed the collection.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (ischangeJILU) {
			if (currentType == TV) {
				if (timeAlbumAdapter != null) {
					focusCurrentType();
					buildTimeLineAlbums();
					timeAlbumAdapter.setAlbums(timeAlbums);
				}
			}
			ischangeJILU = false;
		}
		if (currentType != TV) {
			if (albumAdapter != null) {
				albums = vodDao.queryAlbumByType( currentType );
				albumAdapter.setItems( albums );
			}
		}
		lastClickedPosition = -1;
		ischangescan = false;
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	 /**
	  * Clears all pending counts kept by UpdateCheckManager.
	  */
	 @Override
	 public void onTotalChanged( int index ) {
	     UpdateCheckManager.getInstance( context ).clearCounts();
	 }

	/**
	 * Only RESULT_OK results are used; both flags are read from the "ischangescan" extra and
	 * default to false.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		ischangeJILU = data.getBooleanExtra("ischangescan", false);
		ischangescan = data.getBooleanExtra("ischangescan", false);
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory( int level ) {
		super.onTrimMemory( level );
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The activity is registered as timeLineList's scroll listener in bindListeners, but both
	 * callbacks do nothing.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
