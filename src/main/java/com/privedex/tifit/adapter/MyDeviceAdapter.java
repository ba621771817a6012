/*
 * Lists the user's devices with a name, a type label with icon, and a connected marker, and
 * implements DraggableModule for the library's drag support. Each bind first clears the marker,
 * then shows it if the device name equals either connected-name constant in Variable or if the
 * row's position equals mPosition. Facility types 1 and 2 choose the mirror or tubing text and
 * icon. setPosition only stores a value, so the caller must refresh the adapter for the marker to
 * move. The delete view is registered for child clicks.
 */
package com.privedex.tifit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.bean.output.MyDeviceResponse;

import java.util.List;

/**
 * 我的设备
 */
public class MyDeviceAdapter extends BaseQuickAdapter<MyDeviceResponse, BaseViewHolder> implements DraggableModule {
    /**
     * The start value -1 matches no row, so only the name checks can mark a row until setPosition
     * is called.
     */
    private int mPosition = -1;//连接的设备位置
    private Context mContext;
    private int m_DevicePosition = -1;

    public MyDeviceAdapter(@Nullable List<MyDeviceResponse> data, Context context) {
        super(R.layout.my_device_item_layout, data);
        mContext = context;
        addChildClickViewIds(R.id.intelligent_device_item_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDeviceResponse item) {
        holder.setText(R.id.intelligent_device_item_name, item.getFacility_name());
        // The type field first gets the device name; the switch below replaces it only for types 1
        // and 2.
        holder.setText(R.id.intelligent_device_item_type, item.getFacility_name());
        ImageView item_imageView = holder.findView(R.id.intelligent_device_item_img);
        ImageView item_state_imageView = holder.findView(R.id.intelligent_device_state_img);
        // Three independent checks can each mark a row connected: a name match on either constant,
        // or the row's position. The state is reset first, so a recycled view does not keep
        // "connected" from an earlier row.
        item_state_imageView.setVisibility(View.GONE);
        holder.setText(R.id.intelligent_device_item_state, "");
        if (Variable.CONNECTED_EQUIPMENT_NAME.equals(item.getFacility_name())) {//arming
            item_state_imageView.setVisibility(View.VISIBLE);
            holder.setText(R.id.intelligent_device_item_state, R.string.connected_txt);
        }
        // TextUtils.equals also returns true when both values are null.
        if (TextUtils.equals(Variable.CONNECTED_MIRROR_NAME, item.getFacility_name())) {//镜子
            item_state_imageView.setVisibility(View.VISIBLE);
            holder.setText(R.id.intelligent_device_item_state, R.string.connected_txt);
        }
        if (mPosition == holder.getPosition()) {//连接设备列表的位置
            item_state_imageView.setVisibility(View.VISIBLE);
            holder.setText(R.id.intelligent_device_item_state, R.string.connected_txt);
        }
        // Any other type keeps the name in the type field and sets no icon.
        switch (item.getFacility_type()) {
            case 1:
                holder.setText(R.id.intelligent_device_item_type, R.string.mirror_txt);
                item_imageView.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_mirror));
                break;
            case 2:
                holder.setText(R.id.intelligent_device_item_type, R.string.tubing_text);
                item_imageView.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_icon_tubing));
                break;
        }
    }

    /**
     * Stores the position without calling notifyDataSetChanged; rows change only when they rebind.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Stores the value without redrawing any row.
     */
    public void setDevicePosition(int m_DevicePosition) {
        this.m_DevicePosition = m_DevicePosition;
    }
}
