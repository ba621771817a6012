/*
 * Lists found devices, each name prefixed with a label from the global Variable. The icon depends
 * on the device type that was selected, Variable.SELECT_TYPE. Both values are read when each row
 * binds, so they must be set before the list is drawn.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.DeviceData;

import java.util.List;

public class DeviceSearchAdapter extends BaseQuickAdapter<DeviceData, BaseViewHolder> {

    public DeviceSearchAdapter(List<DeviceData> data) {
        super(R.layout.item_mirror_search_list_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DeviceData deviceData) {
        // Prefix and name are joined with no separator, so any spacing must already be in
        // SELECT_TYPE_NAME.
        baseViewHolder.setText(R.id.search_mirror_name, (Variable.SELECT_TYPE_NAME + deviceData.getDeviceName()));
        // 1 gives the mirror logo, 2 tubing and 3 the HRC image. Any other value sets no image, so
        // the row keeps whatever its view already showed.
        switch (Variable.SELECT_TYPE) {
            case 1:
                baseViewHolder.setImageDrawable(R.id.search_mirror_img, AppContext.getInstance().getDrawable(R.drawable.ic_search_mirror_logo));
                break;
            case 2:
                baseViewHolder.setImageDrawable(R.id.search_mirror_img, AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                break;
            case 3:
                baseViewHolder.setImageDrawable(R.id.search_mirror_img, AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                break;
        }
    }
}
