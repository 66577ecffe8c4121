/*
 * Builds an eight-column emoji grid from EmojiconUtils.getData() and reports taps through
 * InputCallback in the same way as EmojiPanel. Each constructor runs initPanel, which fills the
 * emoji rows first and then decides which row will end in the delete cell. An invisible spacer and
 * the delete cell are then added to that row so that it adds up to eight columns. onClick turns a
 * tapped cell's tag into text, or into a DEL key down and up pair for the delete cell.
 */
package com.lanbetix.mobile.modules.cycle.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.emoji.BshEmojicon;
import com.lanbetix.mobile.widget.emoji.EmojiconUtils;

/**
 * Same emoji grid as EmojiPanel, but the delete button sits at the end of the last emoji row
 * instead of in a separate bottom row, unless that row is full or there are no emojis.
 */
public class EmojiPanel2 extends FrameLayout implements View.OnClickListener {
    /**
     * Filled by initPanel and only valid once the layout has been inflated.
     */
    TableLayout mTableLayout;
    /**
     * Stays null until setInputCallback is called; until then every tap is dropped.
     */
    InputCallback mInputCallback;

    public EmojiPanel2(Context context) {
        super(context);
        initPanel();
    }

    public EmojiPanel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPanel();
    }

    public EmojiPanel2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPanel();
    }

    void initPanel() {
        LayoutInflater.from(getContext()).inflate(R.layout.cycle_widget_emoji_pannel, this);
        mTableLayout = (TableLayout) findViewById(R.id.tl_emoji_panel);
        int MAX_COLUMN = 8;
        TableRow tableRow = null;
        TableRow.LayoutParams layoutParams;
        TableLayout.LayoutParams trParams;
        BshEmojicon[] datas = EmojiconUtils.getData();
        ImageView imageView;
        int j = 0;
        int i = 0;
        // The last pass may take fewer than eight cells. With 20 emojis the rows hold 8, 8 and 4,
        // and j ends at 4. With 16 emojis j ends at 8.
        while(i < datas.length) {
            tableRow = new TableRow(getContext());
            trParams = new TableLayout.LayoutParams();
            trParams.weight = 1;
            // Zero height with weight 1 gives every row an equal share of the table height.
            trParams.height = 0;
            int max = (i + MAX_COLUMN) > datas.length ? (datas.length - i) : MAX_COLUMN;
            j = 0;
            while (j < max) {
                imageView = new ImageView(getContext());
                imageView.setOnClickListener(this);
                BshEmojicon emojicon = datas[i + j];
                // Looks up the drawable by its name in this app's package, so emimgid must match a
                // drawable resource name.
                int id = getResources().getIdentifier(emojicon.emimgid, "drawable", getContext().getPackageName());
                imageView.setImageResource(id);
                imageView.setTag(emojicon.identityCode);
                layoutParams = new TableRow.LayoutParams();
                layoutParams.weight = 1;
                // Zero width with weight 1 splits each row evenly into eight columns.
                layoutParams.width = 0;
                tableRow.addView(imageView, layoutParams);
                j++;
            }
            mTableLayout.addView(tableRow, trParams);
            i += MAX_COLUMN;
        }

        // With a full last row or no emojis, the delete button goes in a row of its own.
        if(j == MAX_COLUMN || tableRow == null) {
            // The new row is added to the table now and filled by the block below.
            tableRow = new TableRow(getContext());
            trParams = new TableLayout.LayoutParams();
            trParams.weight = 1;
            trParams.height = 0;
            mTableLayout.addView(tableRow, trParams);
            // Resetting j lets the spacer below span 8 - 0 - 1 = 7 columns, which leaves the last
            // column for delete.
            j = 0;
        }

        //set empty item and the delete button for the end row
        if(j < MAX_COLUMN && tableRow != null) {
            // By this point tableRow is non-null and j is below MAX_COLUMN. With 20 emojis j is 4,
            // so the spacer takes weight and span 8 - 4 - 1 = 3, and the delete cell fills the
            // eighth column.
            imageView = new ImageView(getContext());
            imageView.setVisibility(INVISIBLE);
            layoutParams = new TableRow.LayoutParams();
            layoutParams.weight = MAX_COLUMN - j -1;
            layoutParams.width = 0;
            layoutParams.span = MAX_COLUMN - j -1;
            tableRow.addView(imageView, layoutParams);


            imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ease_delete_expression);
            // onClick matches this exact literal to tell the delete cell apart from emoji cells.
            imageView.setTag("em_delete_delete_expression");
            layoutParams = new TableRow.LayoutParams();
            imageView.setOnClickListener(this);
            layoutParams.weight = 1;
            layoutParams.width = 0;
            tableRow.addView(imageView, layoutParams);

        }
    }

    @Override
    public void onClick(View v) {
        // Views with no tag and all taps made before a callback is set are ignored.
        if(v.getTag() != null && mInputCallback != null) {
            String tag = (String) v.getTag();
            if(tag.equals("em_delete_delete_expression")) {
                // A DEL key press is sent as a down event followed by an up event, each with null
                // text.
                KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mInputCallback.onInput(null, keyDown);
                mInputCallback.onInput(null, keyUp);
            } else {
                // Any other tag is an emoji code and is sent as text with a null key event.
                mInputCallback.onInput(tag, null);
            }
        }

    }

    public void setInputCallback(InputCallback inputCallback) {
        mInputCallback = inputCallback;
    }

    /**
     * Each call carries either text or a key event, and the other argument is null.
     */
    public interface InputCallback {
        void onInput(CharSequence input, KeyEvent event);
    }


}
