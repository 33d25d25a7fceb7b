/*
 * Lets the user pick a delivery point on a map and returns its name and coordinates to the caller.
 * The map starts on the point passed in through the name, lat and lon extras, or else on a single
 * device location fix. While the camera moves, one marker follows the centre. When the camera
 * stops, the centre is reverse-geocoded and its formatted address is fed into a keyword search
 * whose results fill the list under the map. Typed text runs a separate keyword search whose
 * results show in a popup, and mQuery makes sure only the latest one is shown. Tapping an item in
 * either list returns RESULT_OK with name, lat and lon and finishes the screen.
 */
package com.spark.huabang.Activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.huabang.Activity.address.adapter.SelectMapAddressAdapter;
import com.spark.huabang.Activity.address.pop.QueryPop;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseLoadActivity;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.SearchView;
import com.spark.huabang.view.TitleBarr;

public class MapSelectAddressActivity extends BaseLoadActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, SearchView.OnSearchValueListener, PoiSearch.OnPoiSearchListener, SearchView.SearchListener, BaseQuickAdapter.OnItemClickListener, LocationSource, AMapLocationListener {
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap mAMap;
    MapView mMapView;
    SearchView mSearch;
    private GeocodeSearch mGeocodeSearch = null;
    private SelectMapAddressAdapter mMapAdapter;
    RecyclerView mRecycler;
    private Marker mMarker;
    private MarkerOptions mMarkerOption;
    private PoiSearch.Query mQuery;
    private SelectMapAddressAdapter mQueryAdapter;
    private QueryPop mQueryPop;
    TitleBarr mTitleBar;
    /**
     * Starting point, plus the text used as the city in keyword searches. init replaces both with
     * the caller's point and name when a name extra is given; otherwise a location fix replaces
     * the point.
     */
    private LatLng mHeFei = new LatLng(31.83, 117.25);
    private String mHeFeiName = "合肥";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so it has to be bound by then. The map view
        // gets its own onCreate with the saved state, as it does resume, pause, save and destroy
        // in the overrides below.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_map_select_address;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // An empty or missing name means no starting point was passed, so the lat and lon extras
        // are not read.
        if(!TextUtils.isEmpty(name)){
            mHeFeiName = name;
            double lat = intent.getDoubleExtra("lat",0);
            double lon = intent.getDoubleExtra("lon",0);
            mHeFei =  new LatLng(lat,lon);
        }
        initTitleBar("选择收货地址");
        mSearch.setHint("请输入您的收货地址");
        // The search field on the screen takes no keyboard focus itself.
        mSearch.setFocusable(false);
        mSearch.setFocusableInTouchMode(false);
        // Two adapters share one item type. mMapAdapter fills the list under the map from the
        // camera-centre search, and mQueryAdapter feeds the popup from typed searches.
        mQueryAdapter = new SelectMapAddressAdapter();
        mMapAdapter = new SelectMapAddressAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mMapAdapter);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnCameraChangeListener(this);
            // Only a passed-in point moves the camera at once, at zoom 17. Without one,
            // onLocationChanged does the first move after the fix arrives.
            if(!TextUtils.isEmpty(name)){
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mHeFei, 17));
            }
            try {
                mGeocodeSearch = new GeocodeSearch(MyApp.getAppContext());
            } catch (AMapException e) {
                e.printStackTrace();
            }
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        }
        mMapAdapter.setOnItemClickListener(this);
        mQueryAdapter.setOnItemClickListener(this);
        // Both adapters send taps to onItemClick, so an item from either list ends the screen the
        // same way.
        initMyLocation();
    }

    private void initMyLocation() {
        // Setting this class as the location source makes the map call activate when my-location
        // is enabled on the next line, and deactivate when it stops.
        mAMap.setLocationSource(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);
    }

    private void addMarkersToMap(LatLng latLng) {
        // The first call creates the single marker and later calls only move it, so the map never
        // holds more than one.
        if (mMarkerOption == null) {
            mMarkerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker((float) 30))
                    .position(latLng).icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_map_shop_location))
                    .draggable(false);
            mMarker = mAMap.addMarker(mMarkerOption);
        } else {
            mMarker.setPosition(latLng);
        }
    }



    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly while the map moves, so the marker tracks the camera centre during a
        // drag.
        LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        addMarkersToMap(latLng);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse geocoding runs only once the movement settles, not on each frame, searching
        // within 3000 metres of the centre.
        getAddressByDrag(cameraPosition.target.latitude, cameraPosition.target.longitude, 3000);
    }

    private void getAddressByDrag(double lat, double lon, float radius) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the success code. On failure nothing happens and the list under the map keeps
        // its last content.
        if (1000 == i) {
            LogUtils.e("dingyc", "=====POI返回=====" + regeocodeResult.getRegeocodeAddress().getFormatAddress());
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            // The formatted address becomes the search keyword and the city becomes the search
            // city. Province, city and district, joined with no separator, become the prefix that
            // onItemClick uses for items without their own province.
            getAddressBySearch2(regeocodeResult.getRegeocodeAddress().getFormatAddress(), address.getCity(),address.getProvince()+address.getCity()+address.getDistrict());
        }
    }

    @Override
    public void onSearchClick(String s) {
        // Clearing the text empties the popup list instead of searching for an empty keyword.
        if (TextUtils.isEmpty(s)) {
            mQueryAdapter.setNewData(null);
            return;
        }
        getAddressBySearch(s, mHeFeiName);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if (TextUtils.isEmpty(s)) {
            mQueryAdapter.setNewData(null);
            return;
        }
        // Each text change starts a new search. Results from earlier keystrokes are dropped in
        // onPoiSearched because their query no longer equals mQuery.
        getAddressBySearch(s, mHeFeiName);
    }


    private void getAddressBySearch(String placeName, String cityName) {
        // Stored in mQuery so that onPoiSearched can tell the latest typed search from older ones.
        mQuery = new PoiSearch.Query(placeName, "", cityName);
        // Results are limited to a single page of up to 50 items.
        mQuery.setPageSize(50);
        mQuery.setPageNum(0);
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this, mQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void getAddressBySearch2(String placeName, String cityName,final String desc) {
        PoiSearch.Query query = new PoiSearch.Query(placeName, "", cityName);
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // A separate listener sends these results to the list under the map rather than the popup,
        // and does no check against mQuery.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            /**
             * POI搜索结果回调。
             *
             * @param poiResult  POI搜索结果
             * @param i 结果返回码。1000为成功，其他返回码请参考AMapException类。
             */
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A failed search (code other than 1000, no result) leaves the list as it is.
                if (1000 != i || poiResult == null) {
                    return;
                }
                poiResult.getPois();
                // The prefix is stored before the items, so it is in place when an item is tapped.
                mMapAdapter.setNewProvince(desc);
                mMapAdapter.setNewData(poiResult.getPois());
            }
            /**
             * POI搜索Item查询回调。
             *
             * @param poiItem    根据IDQuery查找得到的POI数据
             * @param i 返回码。1000表示成功，具体返回码请参考{@link AMapException}。
             */
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Both a failed search and an empty result show the same no-result prompt.
        if (i != 1000) {
            ToastUtils.makeToastShort("暂无搜索结果");
            return;
        }
        if (poiResult == null || poiResult.getQuery() == null) {
            ToastUtils.makeToastShort("暂无搜索结果");
            return;
        }
        // Example: typing "a" then "ab" sends two queries. If the "a" reply arrives last, its
        // query differs from mQuery ("ab") and is dropped.
        if (!poiResult.getQuery().equals(mQuery)) {
            return;
        }
        showPop(poiResult);
    }

    private void showPop(PoiResult poiResult) {
        // The popup is built once and reused, and it shares mQueryAdapter and this class as its
        // listeners.
        if (mQueryPop == null) {
            mQueryPop = new QueryPop(this, mQueryAdapter, this, this);
            mQueryPop.setAlignBackground(true);
        }
        // A null result clears the popup's list.
        mQueryPop.setNewData(poiResult == null ? null : poiResult.getPois());
        // If the popup is already open, only its data changes, so repeated searches do not stack
        // windows.
        if (!mQueryPop.isShowing()) {
            mQueryPop.showPopupWindow(mTitleBar);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    void onViewClicked() {
        // Opens the popup with an empty list, ready for typing.
        showPop(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item in both adapters is a PoiItem, since both are filled only from POI search
        // results.
        PoiItem item = (PoiItem) adapter.getItem(position);
        Intent intent = new Intent();
        StringBuilder stringBuilder = new StringBuilder();
        // An item with its own province gets province, city, district, snippet and title.
        // Otherwise it gets the stored prefix from the camera-centre search, then snippet and
        // title.
        if(!TextUtils.isEmpty(item.getProvinceName())){
            stringBuilder.append(item.getProvinceName())
                    .append(item.getCityName())
                    .append(item.getAdName())
                    .append(item.getSnippet());
        }else{
            stringBuilder.append(mMapAdapter.getProvince())
                    .append(item.getSnippet());
        }
        stringBuilder.append(item.getTitle());
        // The keys name, lat and lon are the ones AddNewAddressActivity reads back in
        // onActivityResult.
        intent.putExtra("name", stringBuilder.toString());
        intent.putExtra("lat", item.getLatLonPoint().getLatitude());
        intent.putExtra("lon", item.getLatLonPoint().getLongitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is created only once per activation, and deactivate nulls it so that the next
        // activate builds a new one.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The options ask for a single high-accuracy fix, so onLocationChanged is expected
            // once per start rather than continuously.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // Started only after the listener and options are set, so the fix arrives with the
            // settings above.
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Cleared outside the null check, so the next activate always creates a fresh client.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // Error code 0 means a valid fix; any other code is only logged below.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener is what draws the my-location dot.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                String name = getIntent().getStringExtra("name");
                // When the caller passed a starting point, the camera stays on it, and the fix
                // only draws the dot.
                if(TextUtils.isEmpty(name)){
                    mHeFei = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mHeFei, 17));
                }
                // The marker goes on mHeFei in both cases: the device position when no name was
                // passed, or otherwise the caller's point.
                addMarkersToMap(mHeFei);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
}
