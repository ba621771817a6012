/*
 * Moves wristband measurement records and daily records between the local database and the server
 * through an INetworkManager. The sync methods query the stored records not yet uploaded on the io
 * scheduler, then on the main thread hand each to its upload method. Each upload method passes the
 * record to the network manager with a callback. When the response is a ResponseBean with
 * resp_code 0, the callback sets the record's loaded flag and inserts it again. pullMeasureData
 * requests new measurement data of three types and stores what the server sends back.
 * syncMeasureData, syncDayData and pullMeasureData return at once when no user id is set.
 */
package com.privedex.tifit.utils.wristwatch;

import android.util.Log;

import com.garmetor.wristband2.bean.data.SportData;
import com.privedex.tifit.database.wristwatch.DayData;
import com.privedex.tifit.database.wristwatch.DayDataDao;
import com.privedex.tifit.database.wristwatch.MeasureData;
import com.privedex.tifit.database.wristwatch.MeasureDataDao;
import com.privedex.tifit.entity.UserInfo;
import com.privedex.tifit.manager.AppDataBase;
import com.privedex.tifit.manager.INetworkManager;
import com.privedex.tifit.manager.NetworkObserver;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 1. 主动从服务器获取本次登录的“新”的数据；
 * 2. 手环体征数据更新后，立即发送给服务器；
 * 3. 主动上传之前离线时保存的数据。
 */
public class SyncHelper {
    private static final String TAG = "SyncHelper";
    /**
     * Both are supplied by the caller and are handed to, or read for, every callback this helper
     * creates.
     */
    private final AppDataBase mDataBase;
    private final INetworkManager mNetworkManager;

    public SyncHelper(AppDataBase dataBase , INetworkManager networkManager) {
        mDataBase = dataBase;
        mNetworkManager = networkManager;

    }

    public void putSportValue(List<SportData> sportDataList) {
        if (sportDataList == null || sportDataList.size() == 0) {
        } else {


        }
    }

    /**
     * 将未上传的测量数据发送给服务器
     */
    public void syncMeasureData() {
        String userId = UserInfoResponse.getInstance().getUser_id();
        // A null id means no user is signed in, so nothing is queried or uploaded.
        if (userId == null) return;

        //查找本地未上传的测量数据
        Log.e(TAG, "开始上传本地未上传的测量数据");
        // Each record in the returned list gets its own request and its own callback.
        mDataBase.getMeasureDataDao().singleQueryUnload(userId)
                .subscribeOn(Schedulers.io()) //指定运行的线程
                .observeOn(AndroidSchedulers.mainThread())  //线程切换
                .subscribe(list -> {    //起任务
                            for (MeasureData data : list) {
                                uploadMeasureData(data);
                            }
                        },
                        e -> {
                            // A failed query is only logged, and no record is uploaded.
                            LogUtils.e(e.toString());
                        });
    }


    /**
     * 上传单条测量数据，成功后在回调中标记为已上传并保存到本地
     *
     * @param data 要上传的测量数据
     */
    public void uploadMeasureData(MeasureData data) {
        //这个数据是要去上传到我的服务器上的，并不是交到手环上的
        Log.e(TAG, data.toString());
        // The callback keeps this exact instance and its type, so on success that object is the
        // one marked loaded and stored.
        mNetworkManager.addCuffdata(data, new MeasureCallback(data.getType(), data, mDataBase.getMeasureDataDao()));
    }

    /**
     * 从远程服务器拉取测量数据，有新数据就保存到本地
     */
    public void pullMeasureData() {
        String userId = UserInfoResponse.getInstance().getUser_id();
        if (userId == null) return;

        // A null record makes MeasureCallback take the record from the response body; the type
        // passed here is written onto that record, so each of the three requests saves under its
        // own type.
        mNetworkManager.queryNewCuffData(1, new MeasureCallback(1, null, mDataBase.getMeasureDataDao()));
        mNetworkManager.queryNewCuffData(4, new MeasureCallback(4, null, mDataBase.getMeasureDataDao()));
        mNetworkManager.queryNewCuffData(2, new MeasureCallback(2, null, mDataBase.getMeasureDataDao()));
    }

    public void syncDayData() {
        String userId = UserInfoResponse.getInstance().getUser_id();
        if (userId == null) return;

        // Long.parseLong throws NumberFormatException for a non-numeric id before any query
        // starts.
        Log.e(TAG, "开始上传本地未上传的手环数据");
        // The query is keyed by the same user_id the rows are saved under (a numeric id).
        mDataBase.getDayDataDao().singleQueryUnload(Long.parseLong(userId))
                .subscribeOn(Schedulers.io()) //指定运行的线程
                .observeOn(AndroidSchedulers.mainThread())  //线程切换
                .subscribe(list -> {    //起任务
                            for (DayData data : list) {
                                uploadDayData(data);
                            }
                        },
                        e -> {
                            LogUtils.e(e.toString());
                        });
    }

    public void uploadDayData(DayData dayData) {
        //这个数据是要去上传到我的服务器上的，并不是交到手环上的
        Log.e(TAG, dayData.toString());
        // Day records carry no type, so the callback needs only the record and its DAO.
        mNetworkManager.addDayCuffdata(dayData, new DayDataCallback(dayData, mDataBase.getDayDataDao()));
    }

    /**
     * Network callback for one daily record: only a ResponseBean with resp_code 0 marks it loaded
     * and inserts it on the io scheduler; any other response leaves it unloaded.
     */
    private static class DayDataCallback implements NetworkObserver {
        private final DayData mDayData;
        private final DayDataDao mDao;

        public DayDataCallback(DayData dayData, DayDataDao dao) {
            mDayData = dayData;
            mDao = dao;
        }

        @Override
        public boolean getData(Object data, int code) {
            if (data instanceof ResponseBean) {
                ResponseBean resp = (ResponseBean) data;
                if (resp.getResp_code() == 0) {//0 成功
                    mDayData.setLoad(true);
                    mDao.insert(mDayData).subscribeOn(Schedulers.io()) //指定运行的线程
                            .observeOn(AndroidSchedulers.mainThread())  //线程切换
                            .subscribe(l -> {


                                    },
                                    e -> {
                                        LogUtils.e(e.toString());
                                    });
                }
            }
            // Always returns false, whatever the response.
            return false;
        }

        @Override
        public boolean error(Throwable throwable, int code) {
            // Errors are only logged, so the record keeps its unloaded state.
            LogUtils.e(throwable.toString());
            return false;
        }
    }


    /**
     * Shared by upload and pull: given a record, it marks that record loaded; given null, it
     * builds the record from the response, setting the current user id, the requested type and the
     * loaded flag.
     */
    private static class MeasureCallback implements NetworkObserver {
        private final int mType;
        private final MeasureDataDao mDao;
        /**
         * Not final because the pull path fills it in from the response.
         */
        private MeasureData mData;

        public MeasureCallback(int type, MeasureData info, MeasureDataDao dao) {
            mType = type;
            mData = info;
            mDao = dao;
        }

        //上传成功或拉取到数据后，标记为已上传并保存到本地
        @Override
        public boolean getData(Object data, int code) {
            if (data instanceof ResponseBean) {
                ResponseBean resp = (ResponseBean) data;
                if (resp.getResp_code() == 0) {//0 成功
                    if (mData == null) {
                        // resp.getData() must hold a MeasureData for this cast to succeed.
                        mData = (MeasureData) resp.getData();//保存服务器返回的数据信息
                        mData.setUid(UserInfoResponse.getInstance().getUser_id());
                        mData.setType(mType);
                        mData.setLoad(true);
                    } else {
                        mData.setLoad(true);
                    }

                    //只保存时间戳不为 0 的数据
                    if (mData.getStamp() != 0 || mData.getId() != 0) {
                        // Pulled records with a zero stamp are never stored; an uploaded record
                        // (already stored, so it has an id) is always saved back as loaded.
                        mDao.insert(mData).subscribeOn(Schedulers.io()) //指定运行的线程
                                .observeOn(AndroidSchedulers.mainThread())  //线程切换
                                .subscribe(l -> {

                                        },
                                        e -> {
                                            LogUtils.e(e.toString());
                                        });
                    }
                }
            }
            return false;
        }

        @Override
        public boolean error(Throwable throwable, int code) {
            // Only logged; an uploaded record stays unloaded.
            LogUtils.e(throwable.toString());
            return false;
        }
    }


}
