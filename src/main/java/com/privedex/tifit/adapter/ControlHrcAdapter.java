/*
 * Shows BLE scan results as rows of heart-rate devices, with the device name and a status icon. At
 * most one row, the one at index, can show progress or a connected state. setHrcConnected changes
 * that state and redraws every row, so the old highlighted row is cleared too.
 */
package com.privedex.tifit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;

import java.util.List;

public class ControlHrcAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> implements LoadMoreModule {

    /**
     * State for the single highlighted row; index -1 matches no adapter position, so no row is
     * highlighted.
     */
    private boolean isConnected = false;
    private boolean isConnecting = false;
    private int index = -1;

    public ControlHrcAdapter(@Nullable List<ScanResult> data) {
        super(R.layout.item_control_hrc_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScanResult device) {
        // Shows the name reported by the scanned BLE device.
        holder.setText(R.id.controlHrcName, device.getBleDevice().getName());
        ImageView typeImg = holder.findView(R.id.controlHrcImg);
        ImageView stateImg = holder.findView(R.id.controlHrcState);
        ProgressBar mProgress = holder.findView(R.id.controlHrcProgress);
        // The connected state wins over connecting: a row that is both connected and at index
        // shows only the connected icon and no spinner.
        if (isConnected && holder.getPosition() == index) {
            typeImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_mirror_hrc_hrc_connected));
            stateImg.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        } else {
            if (isConnecting && holder.getPosition() == index) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
            typeImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_mirror_hrc_hrc_unconnected));
            stateImg.setVisibility(View.GONE);
        }
    }

    /**
     * isConnecting shows the spinner at index; isConnected takes precedence and shows the connected icon
     * there. Pass -1 to mark no row.
     */
    public void setHrcConnected(boolean isConnecting, boolean isConnected, int index) {
        this.isConnecting = isConnecting;
        this.isConnected = isConnected;
        this.index = index;
        // Rebinds all rows rather than one, because the row that was highlighted before also has
        // to go back to its plain state.
        notifyDataSetChanged();
    }

}
