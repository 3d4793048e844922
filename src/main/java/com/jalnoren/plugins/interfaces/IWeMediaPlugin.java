/*
 * Media recommendation contract extending IWeMedia: per-package catch, exposure, click and break
 * events, and a next item. It also holds a settable and clearable data list, a refresh, and two
 * data requests through IWeMediaGetDataCallback.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMedia;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback;

import java.util.List;

public interface IWeMediaPlugin extends IWeMedia {
    /**
     * weMediaNext, exposureApp and clickApp redeclare IWeMedia methods; the other methods are
     * added here.
     */
    @Override
    void weMediaNext(WeMediaData weMediaBean);
    void catchApp(String packName);

    @Override
    void exposureApp(String packName);

    @Override
    void clickApp(String packName);

    void breakApp(String packName);

    void setData(List<WeMediaData> list);


    void clearData();

    void refresh();

    void getData(IWeMediaGetDataCallback weMediaGetData);

    void fetchData(IWeMediaGetDataCallback weMediaGetData);


}
