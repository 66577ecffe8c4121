/*
 * Shows a grid of emoji images, eight per row, and reports taps through InputCallback. Each
 * constructor runs initPanel, which inflates the panel layout, fills its TableLayout from
 * EmojiconUtils.getData(), pads a short last row, and appends a bottom row with an icon, a gap and
 * a delete button. onClick reads the tag of the tapped cell and passes it on as text or as a
 * delete key press.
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

public class EmojiPanel extends FrameLayout implements View.OnClickListener {


    /**
     * Filled by initPanel and only valid once the layout has been inflated.
     */
    TableLayout mTableLayout;
    /**
     * Stays null until setInputCallback is called; until then every tap is dropped.
     */
    InputCallback mInputCallback;

    public EmojiPanel(Context context) {
        super(context);
        initPanel();
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPanel();
    }

    public EmojiPanel(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Each pass builds one row starting at emoji index i. With 20 emojis the passes start at
        // 0, 8 and 16, and the last pass takes max = 20 - 16 = 4 cells.
        while (i < datas.length) {
            tableRow = new TableRow(getContext());
            trParams = new TableLayout.LayoutParams();
            trParams.weight = 1;
            // Zero height with weight 1 gives every row an equal share of the table height.
            trParams.height = 0;
            int max = (i + MAX_COLUMN) > datas.length ? (datas.length - i) : MAX_COLUMN;
            j = 0;
            while(j < max) {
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

        //set empty item for the end row
        if(j < MAX_COLUMN && tableRow != null) {
            // Here j still holds the last row's cell count. With 4 cells, this invisible spacer
            // takes weight and span 4, so those cells keep the width they have in full rows. The
            // spacer is skipped when there are no emojis or when the count is a multiple of eight.
            imageView = new ImageView(getContext());
            imageView.setVisibility(INVISIBLE);
            layoutParams = new TableRow.LayoutParams();
            layoutParams.weight = MAX_COLUMN - j;
            layoutParams.width = 0;
            layoutParams.span = MAX_COLUMN - j;
            tableRow.addView(imageView, layoutParams);

        }

        // The weights 1 + 6 + 1 fill the same eight columns as the grid above.
        tableRow = new TableRow(getContext());
        trParams = new TableLayout.LayoutParams();
        trParams.weight = 1;
        trParams.height = 0;

        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ee_panel_icon);
        layoutParams = new TableRow.LayoutParams();
        layoutParams.weight = 1;
        layoutParams.width = 0;
        tableRow.addView(imageView, layoutParams);


        imageView = new ImageView(getContext());
        layoutParams = new TableRow.LayoutParams();
        layoutParams.weight = 6;
        layoutParams.span = 6;
        layoutParams.width = 0;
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

        mTableLayout.addView(tableRow, trParams);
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
