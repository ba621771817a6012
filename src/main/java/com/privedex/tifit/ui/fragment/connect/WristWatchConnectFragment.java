/*
 * Shows progress while connecting to the selected wristwatch and switches to success or failure
 * views as the wristwatch manager reports back. initSomething fills the texts from
 * Variable.SELECT_TYPE_NAME and SELECT_DEVICE_NAME and starts a dot animation. connected shows the
 * success layout, calls startHeart and schedules the page pop, while disconnected and connectedErr
 * stop the animation and show a red close icon with a retry link. Retry only restores the
 * connecting look; it makes no call to the manager. The callback is added in onViewCreated and
 * removed in onDestroyView, and each callback posts its view changes to the UI thread.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class WristWatchConnectFragment extends NoBottomFragment implements WristwatchCallBack.ConnectCallBack {


    /**
     * Replaced each time connecting_dot_anim is loaded, in initSomething and on retry. The failure
     * callbacks stop whichever instance is current.
     */
    private AnimationDrawable animationDrawable;


    @BindView(R.id.watchConnectLayout)
    ConstraintLayout connectLayout;

    @BindView(R.id.watchConnectSuccessLayout)
    ConstraintLayout connectSuccessLayout;

    @BindView(R.id.watch_connect_tv_title)
    TextView watch_connect_tv_title;

    @BindView(R.id.watch_connect_tv_des)
    TextView watch_connect_tv_des;

    @BindView(R.id.watch_connect_name)
    TextView watch_connect_name;

    @BindView(R.id.watch_connect_state_img)
    ImageView watch_connect_state_img;

    @BindView(R.id.watch_connect_state_fail_img)
    ImageView watch_connect_state_fail_img;

    @BindView(R.id.watch_img_bg)
    ImageView watch_img_bg;

    @BindView(R.id.watch_tv_retry)
    TextView watch_tv_retry;

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_wrist_watch_connect;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWristwatchManager().addCallback(this);
    }

    @Override
    protected void initSomething() {
        // The title and description take SELECT_TYPE_NAME as their format argument. The name label
        // takes the type and then the device name.
        watch_connect_tv_title.setText(AppContext.getInstance().getString(R.string.mirror_can_use_txt, Variable.SELECT_TYPE_NAME));
        watch_connect_tv_des.setText(AppContext.getInstance().getString(R.string.device_connecting_txt, Variable.SELECT_TYPE_NAME));

        watch_connect_name.setText(AppContext.getInstance().getString(R.string.device_connect_name_txt, Variable.SELECT_TYPE_NAME, Variable.SELECT_DEVICE_NAME));

        watch_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);
        // After setImageResource, getDrawable returns the inflated animation; the cast holds only
        // while connecting_dot_anim is an animation list.
        animationDrawable = (AnimationDrawable) watch_connect_state_img.getDrawable();
        animationDrawable.start();

    }


    @OnClick({R.id.watch_connect_close, R.id.watch_tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_connect_close:
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_CLOSE_PAGE));
                break;

            case R.id.watch_tv_retry:
                // Retry hides itself, shows the name again and loads a fresh animation, because
                // the previous one's callbacks were detached when it failed.
                watch_tv_retry.setVisibility(View.GONE);
                watch_connect_name.setVisibility(View.VISIBLE);
                watch_connect_state_img.setImageResource(R.drawable.connecting_dot_anim);
                animationDrawable = (AnimationDrawable) watch_connect_state_img.getDrawable();
                animationDrawable.start();
                break;
            default:
                break;
        }
    }


    @Override
    public void connected() {
        // If the fragment is no longer attached to an activity, the result is dropped without any
        // UI change or event.
        if (getActivity() == null) {
            return;
        }
        // Views are touched only inside runOnUiThread, whichever thread the manager calls
        // connected from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The animation is stopped before the layouts switch. Retry reloads the resource
                // afterwards.
                tryRecycleAnimationDrawable(animationDrawable);


                watch_connect_name.setVisibility(View.GONE);
                connectSuccessLayout.setVisibility(View.VISIBLE);
                connectLayout.setVisibility(View.GONE);

                // startHeart runs before the connected event is posted.
                getWristwatchManager().startHeart();
                EventBus.getDefault().post(new EquipmentEvent(EquipmentEvent.ACTION_EQUIPMENT_CONNECTED));

                // A new Timer thread runs the pop after 1500 ms off the UI thread. It is never
                // cancelled, so it still fires if the screen has already closed; the pop is then
                // skipped.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        if (getView() != null) {
                            getParentFragmentManager().popBackStack();
                        }
                        // The success event is posted even when the pop is skipped because the
                        // view is gone.
                        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_CONNECT_SUCCESS));

                    }
                }, 1500);

            }


        });
    }

    @Override
    public void connecting() {
    }

    @Override
    public void disconnected() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                watch_tv_retry.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                tryRecycleAnimationDrawable(animationDrawable);
                watch_connect_state_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_control_close_red));
                watch_connect_name.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void connectedErr() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                watch_tv_retry.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                tryRecycleAnimationDrawable(animationDrawable);
                watch_connect_state_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_control_close_red));

                watch_connect_name.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Stops the animation, then detaches the callbacks so the frames no longer hold the view. The
     * frames' bitmaps belong to the resource cache that the retry's new animation shares, so they
     * are not recycled. A null drawable is ignored.
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
        if (drawable != null) {
            drawable.stop();
            // Each frame is a separate drawable with its own callback, so every frame is detached
            // as well as the container.
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                frame.setCallback(null);
            }
            drawable.setCallback(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the callback added in onViewCreated, so the manager stops calling into this
        // fragment once its views are gone.
        getWristwatchManager().removeCallback(this);
        super.onDestroyView();
    }

}
