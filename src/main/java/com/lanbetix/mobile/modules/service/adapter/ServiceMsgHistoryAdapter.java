/*
 * Binds message-history records to RecyclerView rows. Each row shows a type icon and label, a
 * colored status text, the content, up to three thumbnail photos and a creation time. The
 * constructor builds one set of Glide request and cross-fade options that every thumbnail load
 * reuses. Each bind resets the row's background, image visibility and click handlers, so a
 * recycled holder does not keep the previous record's state. Tapping a thumbnail builds a
 * position-to-view map and a URI list from that row's photo names and passes them to the
 * ImageWatcher given at construction.
 */
package com.lanbetix.mobile.modules.service.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelix.sdk.model.DepMessage;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：历史记录适配器
 */
public class ServiceMsgHistoryAdapter extends DataAdapter<DepMessage,ServiceMsgHistoryAdapter.Holder> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Shared by every thumbnail load: the photo is center-cropped, and the default visitor image
     * is shown while it loads and when loading fails.
     */
    private RequestOptions mRequestOptions;

    DrawableTransitionOptions mDrawableTransitionOptions;

    /**
     * Viewer passed in by the caller and used by every ImgListener created in onBindViewHolder.
     */
    ImageWatcher mImageWatcher;

    public ServiceMsgHistoryAdapter(ImageWatcher imageWatcher) {
        mImageWatcher = imageWatcher;
        mRequestOptions = new RequestOptions().centerCrop().error(R.mipmap.visitor_photo_default_img)
                .placeholder(R.mipmap.visitor_photo_default_img);
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.service_item_msg_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DepMessage model = getItem(position);
        //设置第一条数据的背景颜色
        if(position == 0){
            // Both branches set a color because holders are recycled; without the else branch, a
            // row reusing the top row's holder would stay white.
            holder.view.setBackgroundColor(BaseApplication.getApplication().getResources().getColor(R.color.white));
        } else {
            holder.view.setBackgroundColor(BaseApplication.getApplication().getResources().getColor(R.color.common_divider_light_color));
        }
        //设置类型
        holder.ivType.setImageResource(getImageType(Integer.valueOf(model.getTagType())));
        // The label text comes straight from the record, while the icon above is picked by
        // getImageType from the numeric tag type, with unknown values falling back to the "other"
        // icon.
        holder.tvType.setText(model.getTagTypeInfo());
        //设置状态
        getStringState(Integer.valueOf(model.getStatus()),holder.tvIslook);
        //设置内容
        holder.tvContent.setText(model.getContent());
        //设置图片
        List<String> imageList = model.getPhotosName();
        // Width and height use the same dimension, so each photo is requested as a square; for
        // example, if the dimension resolves to 440 px, every thumbnail is loaded at 440 by 440.
        int iWidth = holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_220);
        int iHeigth = holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_220);
        if(!imageList.isEmpty()){
            holder.clImage.setVisibility(View.VISIBLE);
            // The cases fall through with no break between them. Three photos load slot three and
            // then continue into slots two and one. Two photos start at slot two, hide slot three
            // and continue into slot one. One photo loads only slot one and hides the other two.
            switch (imageList.size()){
                case 3:
                    OssGlide.load(holder.itemView.getContext(),imageList.get(2),iWidth,iHeigth)
                            .apply(mRequestOptions)
                            .transition(mDrawableTransitionOptions)
                            .into(holder.ivThree);
                    holder.ivThree.setVisibility(View.VISIBLE);
                case 2:
                    OssGlide.load(holder.itemView.getContext(),imageList.get(1),iWidth,iHeigth)
                            .apply(mRequestOptions)
                            .transition(mDrawableTransitionOptions)
                            .into(holder.ivTwo);
                    holder.ivTwo.setVisibility(View.VISIBLE);
                    //两张图片时隐藏第三张
                    if (imageList.size() == 2) {
                        // Needed for recycled holders, whose third thumbnail may still be visible
                        // from a row that had three photos.
                        holder.ivThree.setVisibility(View.GONE);
                    }
                case 1:
                    OssGlide.load(holder.itemView.getContext(),imageList.get(0),iWidth,iHeigth)
                            .apply(mRequestOptions)
                            .transition(mDrawableTransitionOptions)
                            .into(holder.ivOne);
                    holder.ivOne.setVisibility(View.VISIBLE);
                    //一张图片时隐藏第二、三张
                    if (imageList.size() == 1) {
                        // Both later slots are hidden for the same recycling reason, since this
                        // row shows only its first photo.
                        holder.ivThree.setVisibility(View.GONE);
                        holder.ivTwo.setVisibility(View.GONE);
                    }
                    break;
            }
        }else{
            // With no photos the whole container is hidden, so the single thumbnails are left
            // untouched.
            holder.clImage.setVisibility(View.GONE);
        }
        //图片点击事件
        holder.ivOne.setOnClickListener(new ImgListener(holder,imageList));
        holder.ivTwo.setOnClickListener(new ImgListener(holder,imageList));
        holder.ivThree.setOnClickListener(new ImgListener(holder,imageList));
        //设置时间
        holder.tvTime.setText(model.getCreateTime());
    }

    /**
     * 根据状态 设置状态文字和颜色
     * @param stringType
     * @param textView
     */
    private void getStringState(int stringType,TextView textView){
        // Maps status 0, 1 and 2 to a text and color from the application resources; any other
        // value sets empty text.
        String stringState;
        switch (stringType){
            case 0:
                stringState =BaseApplication.getApplication().getString(R.string.service_msg_state_sending);
                textView.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_BE7B54));
                break;
            case 1:
                stringState = BaseApplication.getApplication().getString(R.string.service_msg_state_handing);
                textView.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.global_green));
                break;
            case 2:
                stringState = BaseApplication.getApplication().getString(R.string.service_msg_state_handed);
                textView.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.gray_999));
                break;
            default:
                // The text color is not changed here, so the view keeps whatever color it last
                // had.
                stringState = "";
                break;
        }
        textView.setText(stringState);
    }

    /**
     * 根据类型 获得图片信息
     * @param imageType
     * @return
     */
    private int getImageType(int imageType){
        // Values outside 0 to 2 get the same icon as 0, so the result is always one of the three
        // icons.
        int iamgeType;
        switch (imageType){
            case 0:
                iamgeType = R.mipmap.service_msg_icon_other_small;
                break;
            case 1:
                iamgeType = R.mipmap.service_msg_icon_advie_small;
                break;
            case 2:
                iamgeType = R.mipmap.service_msg_icon_fix_small;
                break;
            default: iamgeType = R.mipmap.service_msg_icon_other_small; break;
        }
        return iamgeType;
    }
    /**
     * 根据类型 获取字符串
     * @param stringType
     * @return
     */
    private String getStringType(int stringType){
        // Maps 0 to 3 to a type label and anything else to an empty string; unlike getImageType,
        // it has a separate case for 3.
        String string;
        switch (stringType){
            case 0:
                string = BaseApplication.getApplication().getString(R.string.service_msg_type_other);
                break;
            case 1:
                string = BaseApplication.getApplication().getString(R.string.service_msg_type_advice);
                break;
            case 2:
                string = BaseApplication.getApplication().getString(R.string.service_msg_type_fix);
                break;
            case 3:
                string = BaseApplication.getApplication().getString(R.string.service_msg_type_miss);
                break;
            default:
                string = "";
                break;
        }
        return string;
    }

    /**
     * Holds the views of one row, looked up once when the holder is created rather than on every
     * bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_islook)
        TextView tvIslook; //查看
        @BindView(R.id.tv_content)
        TextView tvContent; //内容
        @BindView(R.id.iv_one)
        ImageView ivOne;
        @BindView(R.id.iv_two)
        ImageView ivTwo;
        @BindView(R.id.iv_three)
        ImageView ivThree;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_image)
        ConstraintLayout clImage; //图片父容器
        @BindView(R.id.view)
        View view; //分割线

        public Holder(View itemView) {
            super(itemView);
            // Must run before any field is read; it fills each annotated field with the view of
            // the matching id inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ImgListener implements View.OnClickListener{

        Holder mHolder;
        /**
         * Names are copied when the row is bound, so later changes to the record's list do not
         * alter what this listener opens.
         */
        List<String> mImages = new ArrayList<>();

        public ImgListener(Holder holder,List<String> images) {
            mHolder = holder;
            mImages.addAll(images);
        }

        @Override
        public void onClick(View v) {
            // Keys are positions 0 to n-1 that match the indices of the URI list, pairing each
            // photo with the thumbnail it was shown in.
            SparseArray<ImageView> imageMap = new SparseArray<>();
            // Stays null when the copied list does not hold between one and three names, since no
            // case below matches.
            List<Uri> list = null;
            int imageSize = mImages.size();

            switch (imageSize){
                case 3:
                    imageMap.append(0, mHolder.ivOne);
                    imageMap.append(1, mHolder.ivTwo);
                    imageMap.append(2, mHolder.ivThree);
                    list = Arrays.asList(Uri.parse(mImages.get(0)),Uri.parse(mImages.get(1)),Uri.parse(mImages.get(2)));
                    break;
                case 2:
                    imageMap.append(0, mHolder.ivOne);
                    imageMap.append(1, mHolder.ivTwo);
                    list = Arrays.asList(Uri.parse(mImages.get(0)),Uri.parse(mImages.get(1)));
                    break;
                case 1:
                    imageMap.append(0, mHolder.ivOne);
                    list = Arrays.asList(Uri.parse(mImages.get(0)));
                    break;
            }
            try {
                // The cast holds because this listener is only attached to the three ImageViews.
                // Anything the viewer throws is caught and printed, so a tap does not end the app.
                mImageWatcher.show((ImageView) v, imageMap, list);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
