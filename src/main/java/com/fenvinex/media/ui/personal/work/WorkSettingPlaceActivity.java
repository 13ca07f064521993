/*
 * Lets the user pick a place on a map and sends it back to the calling screen. A location fix, a
 * map tap or the first hit of a keyword search sets selectLatLonPoint and starts an asynchronous
 * reverse geocode. That callback stores the city, moves the marker and runs a nearby POI search,
 * and the POI callback refills mList and the list. Tapping a row selects it and moves the camera
 * and marker, and the menu button returns the selected LocationInfo under the extra "info". The
 * type field tells onPoiSearched whether the pending results come from a keyword search (1) or a
 * nearby search (0).
 */
package com.fenvinex.media.ui.personal.work;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocationAdapter;
import com.fenvinex.media.model.LocationInfo;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkSettingPlaceActivity extends BaseActivity implements AMapLocationListener, LocationSource, AMap.OnMapClickListener, AMap.OnMyLocationChangeListener,
        PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Not bound by annotation; initView looks it up, and the lifecycle overrides below forward
     * each call to it.
     */
    MapView mapView;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private AMap aMap;
    @BindView(R.id.ed_search)
    EditText edSearch;
    private UiSettings mUiSettings;
    private GeocodeSearch geocoderSearch;
    /**
     * Point that the marker and the nearby search use. Location fixes, map taps, keyword hits and
     * row taps replace or overwrite it, and addMarkersToMap writes into it in place.
     */
    private LatLonPoint selectLatLonPoint;
    /**
     * The same list instance is handed to locationAdapter, and onPoiSearched clears and refills
     * it.
     */
    private List<LocationInfo> mList = new ArrayList<>();
    private LocationAdapter locationAdapter;
    private Marker selectMarker;
    /**
     * City from the last successful reverse geocode; keyword searches are limited to it, so it is
     * null until one has completed.
     */
    private String city;
    private static final String TAG = "WorkSettingPlaceActivit";
    /**
     * Category filter for the nearby search, with categories separated by "|".
     */
    private String poiTypes = "汽车服务|汽车销售|汽车维修|餐饮服务|生活服务|商务住宅|购物服务|医疗保健服务|政府机构及社会团体|科教文化服务|金融保险服务|公司企业|地名地址信息";
    /**
     * Set to 1 while a keyword search is pending and 0 otherwise; onPoiSearched checks it to
     * decide whether to recenter on the first hit.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_setting_place;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        // An extra "type" of 1 picks one page title; any other value, including a missing extra
        // (default 0), picks the other.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setPageTitle("考勤地点");
        } else {
            setPageTitle("详细地址");
        }
        setMenuTitleWithColor("确定", Color.parseColor("#FF6103"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the row marked selected as the result. With no rows, or no row selected,
                // nothing happens and the screen stays open.
                if (locationAdapter != null && locationAdapter.getDatas().size() != 0) {
                    for (int i = 0; i < locationAdapter.getDatas().size(); i++) {
                        if (locationAdapter.getItem(i).isSelect()) {
                            Intent intent = new Intent();
                            // The cast needs LocationInfo to implement Parcelable; otherwise it
                            // throws ClassCastException.
                            intent.putExtra("info", (Parcelable) locationAdapter.getItem(i));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                }
            }
        });
        // Coarse location is requested only when not yet granted, and initMap runs straight after
        // without waiting for the user's answer.
        requestPermission();
        initMap();
        locationAdapter = new LocationAdapter(mContext);

        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(locationAdapter);
        // The adapter holds mList itself, so refills of mList show up after notifyDataSetChanged.
        locationAdapter.setDatas(mList);
        locationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears every row first so only the tapped row stays selected, which is what the
                // confirm handler looks for.
                locationAdapter.setAllSelect(false);
                locationAdapter.getItem(position).setSelect(true);
                locationAdapter.notifyDataSetChanged();
                LatLng latLng = new LatLng(locationAdapter.getItem(position).getLatLonPoint().getLatitude(), locationAdapter.getItem(position).getLatLonPoint().getLongitude());
                // Zoom 18, no tilt, no bearing.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
                aMap.moveCamera(cameraUpdate);
                // Moves the marker and copies the row's coordinates into selectLatLonPoint; no new
                // nearby search starts from a row tap.
                addMarkersToMap(locationAdapter.getItem(position).getLatLonPoint());
            }
        });
        initEditText();
    }

    private void initEditText() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is handled; returning false for other
                    // actions leaves them to default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Set before the search so onPoiSearched recenters on the first hit.
                        type = 1;
                        // Keyword query with no category filter, limited to city, which is still
                        // null if no reverse geocode has succeeded.
                        PoiSearch.Query query = new PoiSearch.Query(edSearch.getText().toString(), "", city);
                        query.setPageSize(20);// 设置每页最多返回多少条poiitem
                        query.setPageNum(0);// 设置查第一页
                        PoiSearch poiSearch = new PoiSearch(WorkSettingPlaceActivity.this, query);
                        poiSearch.setOnPoiSearchListener(WorkSettingPlaceActivity.this);
                        poiSearch.searchPOIAsyn();
                        hideSoftInput(edSearch.getWindowToken());
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        geocoderSearch = new GeocodeSearch(this);
        //设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates every 2000 ms. Each fix reaches onMyLocationChange, which restarts the
        // reverse geocode and the nearby search and replaces the list.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_online_local));

        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setMyLocationStyle(myLocationStyle);
        mUiSettings.setMyLocationButtonEnabled(true);
        // Enabling my-location starts the updates that drive onMyLocationChange, after the
        // listener and style above are in place.
        aMap.setMyLocationEnabled(true);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 identifies this permission request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    /**
     * The LocationSource methods do nothing; positions arrive through onMyLocationChange instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only logs the fix; no state changes here.
        Log.d("tag", "onLocationChanged: " + aMapLocation);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Stored before the async lookup so onRegeocodeSearched places the marker and centers the
        // nearby search on the tapped point.
        selectLatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        geocoderSearch.getFromLocationAsyn(getAddress(new LatLonPoint(latLng.latitude, latLng.longitude)));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        selectLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // A fix marks the coming POI results as a nearby search, so they do not move the camera.
        type = 0;
        geocoderSearch.getFromLocationAsyn(getAddress(new LatLonPoint(location.getLatitude(), location.getLongitude())));
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Skips any result whose code is not 1000 or that has no POI list, leaving the current
        // list as it was.
        if (i != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        mList.clear();
        for (PoiItem poiItem : poiResult.getPois()) {
            StringBuffer stringBuffer = new StringBuffer();
            // The snippet joins province, city, district and snippet with no separator, while
            // address keeps the snippet alone.
            stringBuffer.append(poiItem.getProvinceName())
                    .append(poiItem.getCityName())
                    .append(poiItem.getAdName())
                    .append(poiItem.getSnippet());
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setSnippet(stringBuffer.toString());
            locationInfo.setLatLonPoint(poiItem.getLatLonPoint());
            locationInfo.setAddress(poiItem.getSnippet());
            locationInfo.setTitle(poiItem.getTitle());
            mList.add(locationInfo);
        }
        locationAdapter.setDatas(mList);
        locationAdapter.notifyDataSetChanged();
        // After a keyword search the first hit becomes the selected point and the camera moves
        // there. Reverse geocoding it then leads to a nearby search around it. For example, 20
        // keyword hits show first, then the follow-up geocode resets type to 0 and the nearby
        // results replace them.
        if (type == 1 && !mList.isEmpty()) {
            selectLatLonPoint = new LatLonPoint(locationAdapter.getItem(0).getLatLonPoint().getLatitude(), locationAdapter.getItem(0).getLatLonPoint().getLongitude());
            LatLng latLng = new LatLng(locationAdapter.getItem(0).getLatLonPoint().getLatitude(), locationAdapter.getItem(0).getLatLonPoint().getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
            aMap.moveCamera(cameraUpdate);
            geocoderSearch.getFromLocationAsyn(getAddress(new LatLonPoint(locationAdapter.getItem(0).getLatLonPoint().getLatitude(), locationAdapter.getItem(0).getLatLonPoint().getLongitude())));


        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    /**
     * Keeps at most one marker by removing the previous one before adding the new one.
     */
    private void addMarkersToMap(LatLonPoint latLonPoint) {
        if (selectMarker != null) {
            selectMarker.remove();
        }
        // Writes into the existing selectLatLonPoint object, so a fix, tap or search must already
        // have set it.
        selectLatLonPoint.setLatitude(latLonPoint.getLatitude());
        selectLatLonPoint.setLongitude(latLonPoint.getLongitude());
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
                .position(latLng).draggable(true).visible(true);

        selectMarker = aMap.addMarker(markerOptions);

    }

    /**
     * Every reverse lookup on this screen goes through here.
     */
    public RegeocodeQuery getAddress(LatLonPoint latLonPoint) {
        return new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 1000 with a formatted address counts as success; other outcomes show a toast
        // and leave the list unchanged.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                city = regeocodeResult.getRegeocodeAddress().getCity();
                Log.d(TAG, "onRegeocodeSearched: " + city);
                // Resetting type ends the keyword chain from onPoiSearched, so the nearby results
                // below do not recenter the camera again.
                type = 0;
                PoiSearch.Query query = new PoiSearch.Query("", poiTypes, city);

                // The marker goes to the current selectLatLonPoint, the point whose lookup led
                // here unless a newer one replaced it.
                addMarkersToMap(selectLatLonPoint);
                query.setPageSize(20);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);// 设置查第一页
                PoiSearch poiSearch = new PoiSearch(WorkSettingPlaceActivity.this, query);
                poiSearch.setOnPoiSearchListener(WorkSettingPlaceActivity.this);
                // Nearby search: empty keyword, poiTypes categories, 500 m around the selected
                // point, first page of up to 20.
                poiSearch.setBound(new PoiSearch.SearchBound(selectLatLonPoint, 500));
                poiSearch.searchPOIAsyn();
            } else {
                Toast.makeText(WorkSettingPlaceActivity.this, "位置获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(WorkSettingPlaceActivity.this, "rCode", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
