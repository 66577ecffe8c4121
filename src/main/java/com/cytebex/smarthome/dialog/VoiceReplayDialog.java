/*
 * A bottom dialog showing a title and a wheel of four fixed reply phrases. initView sizes and
 * positions the window, finds the views and fills the wheel with the phrases. The delete icon, the
 * edit button and the replay button each only dismiss the dialog, and the wheel's selection
 * callback has an empty body. setTitleName stores the title and shows it at once, because the
 * title view is found during construction.
 */
package com.cytebex.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.cytebex.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceReplayDialog extends Dialog {
    private ImageView ivDelete;
    private Button btReplay, btEdit;
    private CallbackListener listener;
    private TextView tvTitle;
    private String title;
    private WheelView mWheelView;

    public void setTitleName(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.listener = callbackListener;
    }

    public VoiceReplayDialog(Context context) {
        super(context, R.style.baseDialog);
        setContentView(R.layout.dialog_replay);
        initView();
    }


    private void initView() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.view_slide_anim);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        tvTitle = findViewById(R.id.tv_title);
        btReplay = findViewById(R.id.bt_voice_replay);
        ivDelete = findViewById(R.id.iv_delete);
        btEdit = findViewById(R.id.bt_edit);
        mWheelView = findViewById(R.id.wheel_view_hour);
        ivDelete.setOnClickListener(v -> dismiss());
        //设置是否可循环
        mWheelView.setCyclic(false);
        List<String> texts = new ArrayList<>();
        texts.add("Please leave the parcel at the door");
        texts.add("Please put the parcel in the locker");
        texts.add("Please leave it at the pickup point");
        texts.add("Please wait a moment");
        // Wheel positions match list indices, so an onItemSelected index of 0 means "Please leave
        // the parcel at the door" and 3 means "Please wait a moment".
        mWheelView.setAdapter(new ArrayWheelAdapter(texts));
        // Sets the visible row count to 4, the same as the number of phrases.
        mWheelView.setItemsVisibleCount(4);
        // A transparent divider colour hides the selection lines. The centred item is drawn in
        // black and the others in the color_888888 resource.
        mWheelView.setDividerColor(getContext().getColor(R.color.transparent));
        mWheelView.setTextColorCenter(getContext().getColor(R.color.black));
        mWheelView.setTextColorOut(getContext().getResources().getColor(R.color.color_888888));
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        btEdit.setOnClickListener(v -> dismiss());
        btReplay.setOnClickListener(v -> dismiss());
    }


    public interface CallbackListener {
        void onConfirm(String name);
    }
}
