/*
 * Advances a WheelView's fling one timer tick at a time, moving its scroll offset by a slowly
 * shrinking amount. On the first run the fling velocity is clamped, then each run shifts
 * totalScrollY, clamps to the ends when the wheel does not loop, and cuts the speed by 20. It
 * posts message 1000 to the wheel's handler after each moving tick and 2000 once the speed falls
 * to 20 or below.
 */
package com.privedex.tifit.ui.view.timer;

import com.privedex.tifit.ui.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final float velocityY;
    // Integer.MAX_VALUE marks that the current velocity has not been initialised yet
    private float currentVelocityY = Integer.MAX_VALUE;
    private final WheelView loopView;

    public InertiaTimerTask(WheelView view, float velocityY) {
        super();
        this.loopView = view;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocityY == Integer.MAX_VALUE) {
            // Caps the starting speed at 2000 either way; -2500 becomes -2000.
            if (Math.abs(velocityY) > 2000F) {
                currentVelocityY = (velocityY > 0.0F ? 2000F : -2000F);
            } else {
                currentVelocityY = velocityY;
            }
        }

        // When the speed is 20 or less, cancelFuture is called on the wheel and message 2000 is
        // posted before returning without moving.
        if ((Math.abs(currentVelocityY) >= 0.0F) && (Math.abs(currentVelocityY) <= 20F)) {
            loopView.cancelFuture();
            loopView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // A positive velocity lowers totalScrollY. For example 1500 gives a step of 15, then 1480
        // gives 14, and so on down by 20 per tick.
        int step = (int) (currentVelocityY / 100F);
        loopView.setTotalScrollY(loopView.getTotalScrollY() - step);
        if (!loopView.isLoop()) {
            float itemHeight = loopView.getItemHeight();
            // The limits are the scroll offsets of the first and last items relative to the
            // initial position; with initPosition 2, itemHeight 50 and 5 items they are -100 and
            // 100.
            float top = (-loopView.getInitPosition()) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.getInitPosition()) * itemHeight;
            // Once the offset comes within a quarter item past a limit, that limit moves to the
            // previous offset (current plus step), so the check below undoes this tick's move.
            if (loopView.getTotalScrollY() - itemHeight * 0.25 < top)
                top = loopView.getTotalScrollY() + step;
            else if (loopView.getTotalScrollY() + itemHeight * 0.25 > bottom)
                bottom = loopView.getTotalScrollY() + step;

            // At a limit the offset is pinned there and the speed set to 40 away from it; after
            // the 20 cut below it is 20, so the next tick stops.
            if (loopView.getTotalScrollY() <= top) {
                currentVelocityY = 40F;
                loopView.setTotalScrollY((int) top);
            } else if (loopView.getTotalScrollY() >= bottom) {
                loopView.setTotalScrollY((int) bottom);
                currentVelocityY = -40F;
            }
        }
        // Decay of 20 per tick moves the speed toward zero from either sign; 2000 needs about 99
        // ticks to reach 20.
        if (currentVelocityY < 0.0F)
            currentVelocityY += 20F;
        else
            currentVelocityY -= 20F;
        // Posted after every moving tick.
        loopView.getHandler().sendEmptyMessage(1000);
    }
}
