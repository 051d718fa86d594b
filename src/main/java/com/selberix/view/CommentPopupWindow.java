/*
 * Shows a small popup with one praise action beside an anchor view and reports taps to a
 * PraiseListener. The constructor inflates the layout and seeds the one-item list with the praise
 * label. showAtAnchor measures the anchor on screen and places the window beside it. setPraiseText
 * changes the label in both the item and the view. A tap dismisses the popup before the listener
 * is notified.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selberix.fspackage.R;

import java.util.ArrayList;

public class CommentPopupWindow extends PopupWindow {
	protected final int margin = 10;
	private TextView praiseView;
	private Context context;
	private Rect anchorRect = new Rect();
	private final int[] locationOnScreen = new int[2];
	private int index = 0;
	private ArrayList<PraiseItem> items = new ArrayList<>();
	private PraiseListener praiseListener;
	private boolean pending;

	/**
	 * width and height feed straight into showAtAnchor's position math, so they should be pixel
	 * sizes rather than layout constants such as WRAP_CONTENT.
	 */
	public CommentPopupWindow(Context context, int width, int height) {
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.comment_popu, null);
		setContentView(view);
		praiseView = (TextView) view.findViewById(R.id.popu_praise);
		praiseView.setOnClickListener(praiseClickListener);
		items.add(new PraiseItem("赞"));
	}

	/**
	 * Shows the single item's text; setPraiseText may change it afterwards.
	 */
	public void showAtAnchor(View anchor) {
		anchor.getLocationOnScreen(locationOnScreen);
		anchorRect.set(locationOnScreen[0], locationOnScreen[1],
				locationOnScreen[0] + anchor.getWidth(), locationOnScreen[1]
						+ anchor.getHeight());
		praiseView.setText(items.get(0).text);
		Log.e("", "333  " + getHeight());
		Log.e("", "333  " + anchor.getHeight());
		Log.e("", "333  " + getWidth());
		Log.e("", "333  " + locationOnScreen[1]);
		// show to the left of the anchor, vertically centered on it
		showAtLocation(anchor, Gravity.NO_GRAVITY, locationOnScreen[0]
				- getWidth() - margin, locationOnScreen[1]
				- (getHeight()-anchor.getHeight()) / 2);
	}

	View.OnClickListener praiseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
			// The listener is called without a null check, so setPraiseListener must run before
			// the popup can be tapped. The position is always 0 because the list holds one item.
			if (v.getId() == R.id.popu_praise) {
				praiseListener.onItemClick(items.get(0), 0);
			}
		}
	};

	public interface PraiseListener {
		public void onItemClick(PopupItem item, int position);
	}

	public void setPraiseListener(PraiseListener listener) {
		this.praiseListener = listener;
	}

	/**
	 * Also updating items.get(0) keeps the new label when showAtAnchor later resets the view's
	 * text.
	 */
	public void setPraiseText(String text) {
		items.get(0).text = text;
		praiseView.setText(text);
	}

}
