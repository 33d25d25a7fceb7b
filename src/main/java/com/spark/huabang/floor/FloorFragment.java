/*
 * Shows one floor of the home page: a banner image above a two-column grid of the floor's goods,
 * both taken from a serialized floor bean in the fragment arguments. When the list scrolls to its
 * end, the page counter goes up and a request fetches more goods for this floor. The parsed goods
 * are appended to the same list the adapter draws from, and the adapter is then refreshed. Each
 * grid cell lets the user step a quantity and tap a cart icon, which first posts a purchase-limit
 * check and then either opens the goods detail screen, adds to the cart, or asks whether to add at
 * the original price. Tapping a cell posts a sticky FloorEvent carrying the goods and category
 * ids.
 */
package com.spark.huabang.floor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.event.FloorEvent;
import com.spark.huabang.model.MoreGoodsModel;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.utils.DividerGridItemDecoration;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页楼层布局
 */
public class FloorFragment extends Fragment {
    private String TAG = FloorFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the page index; onCreate reads it back into mPage.
     */
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    private int mPage;

    RefreshRecyclerView mRecyclerView;

    private DemoAdapter mAdapter;

    ImageView title_img;
    /**
     * Page number for the next load-more request. It starts at 1 and is incremented before each
     * request, so the first scroll to the end asks for page 2, the next for page 3, and so on.
     */
    private int page = 1;
    /**
     * Floor whose banner and goods are shown. onCreate restores it from the arguments;
     * onCreateView reads its ads and loadMoreData reads its floor id.
     */
    NewHomeInfoModel.ResBean.FloorsBean floorsBean;

    /**
     * Application context, used for Glide loads, preference reads and starting the detail screen.
     * Because it is not an Activity context, the intent in addShop must carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    /**
     * Packs the page index and floor into the arguments Bundle so both survive when the framework
     * re-creates the fragment. putSerializable means the floor bean type must be Serializable.
     */
    public static FloorFragment newInstance(int page, NewHomeInfoModel.ResBean.FloorsBean floorsBean) {
        Bundle args = new Bundle();
        args.putInt(MERCHANT_DETAILS_PAGE, page);
        args.putSerializable("floor", floorsBean);
        FloorFragment fragment = new FloorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor the framework uses to re-create the fragment; all state comes
     * back through the arguments.
     */
    public FloorFragment() {
    }

    /**
     * Goods list shared by the adapter and loadMoreData. The adapter is built on this list, and
     * load-more appends to it and hands it back to the adapter.
     */
    List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> goodsBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance; with no arguments getArguments()
        // returns null and this line throws.
        mPage = getArguments().getInt(MERCHANT_DETAILS_PAGE);
        floorsBean = (NewHomeInfoModel.ResBean.FloorsBean) getArguments().getSerializable("floor");
        goodsBeanList = new ArrayList<>();
        // The empty list from the line before is discarded. Whatever list getGoods returns becomes
        // the shared list that the grid shows and that later pages are appended to.
        goodsBeanList = floorsBean.getGoods();
        // Requires the fragment to be attached to an activity at this point.
        context = this.getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_list_view, container, false);
        mRecyclerView = ((RefreshRecyclerView) v.findViewById(R.id.mRecyclerView));
        // Enables the end-of-list callback that initListener registers.
        mRecyclerView.setLoadMoreEnable(true);
        title_img = (ImageView) v.findViewById(R.id.title_img);
        initListener();
        initAdapter(goodsBeanList);
        ImageOptions imagtitleOptions = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        // The banner uses the first ad's floor image, so the floor's ads list must hold at least
        // one entry or get(0) throws. The memory cache is skipped, the disk cache keeps both
        // source and transformed images, and SIZE_ORIGINAL loads the image at its source size.
        Glide.with(this.getContext()).load(floorsBean.getAds().get(0).getFloor_img())
                .asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(title_img);
        Log.i("title_img", floorsBean.getAds().get(0).getFloor_img());
        return v;
    }

    /**
     * 加载更多
     */
    private void initListener() {
        mRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // The counter is raised before the request so that loadMoreData sends the new page
                // number.
                page++;
                LogUtils.e(TAG, "---page---" + page);
                loadMoreData();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        LogUtils.e(TAG, "---result111---进入2222");
        String url = "https://app.example/server/index.php/main/more_floor_goods/";
        RequestParams params = new RequestParams(url);
        // Sends the floor id and page as form body fields; the page number is turned into a string
        // by concatenating it with an empty string.
        params.addBodyParameter("floor_id", floorsBean.getFloor_id());
        params.addBodyParameter("page", page + "");

        LogUtils.e(TAG, "---result111---" + params.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result111---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "0" means success; any other code shows the server's msg as a toast. A
                    // missing key or a malformed body throws JSONException, which is only printed.
                    if (jsonObject.getString("code").equals("0")) {
                        String res = jsonObject.getString("res");
                        Gson gson = new Gson();
                        // The whole response is parsed a second time with Gson into
                        // MoreGoodsModel, and its res list is appended to the shared list. An
                        // empty page appends nothing but still triggers a refresh.
                        MoreGoodsModel moreGoodsModel = gson.fromJson(result, MoreGoodsModel.class);
                        goodsBeanList.addAll(moreGoodsModel.getRes());
                        if (mAdapter != null) {
                            // setDataChanger points the adapter at the same shared list and
                            // redraws every row; the RefreshRecyclerView is then told to refresh
                            // as well.
                            mAdapter.setDataChanger(goodsBeanList);
                            mRecyclerView.notifyData();
                        }
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged. The page counter keeps its raised value.
                LogUtils.e(TAG, "---result111---" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> floorsBeanList) {
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        // Two-column vertical grid, with divider lines drawn between cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter is backed by the passed list, which is the shared goodsBeanList, so goods
        // appended by loadMoreData appear after the next notify.
        mAdapter = new DemoAdapter(R.layout.item_ification_class, floorsBeanList);
        mAdapter.openLoadAnimation();//默认渐显效果
        mRecyclerView.setAdapter(mAdapter);
        // Cell taps are handled by the listener that convert sets on each cell's convertView, not
        // by this empty callback.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 添加到购物车
     */
    private void addShop(final int position, final int goods_id, final String number, final NewHomeInfoModel.ResBean.FloorsBean.GoodsBean goodsBean) {

        String url = "https://app.example/server/index.php/cart/limit_buy";
        final RequestParams params = new RequestParams(url);
        // The token comes from the stored login values, or is empty when none is saved; the chosen
        // quantity is sent as goods_number.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id + "");
        params.addBodyParameter("goods_number", number + "");

        Log.i("http---", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("rightAdapter", "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "0" means the quantity is within the purchase limit. When
                    // getCheck_attr() is 1, the detail screen is opened with the goods id instead
                    // of adding; otherwise add_to_cart is posted with the same quantity.
                    if (jsonObject.getString("code").equals("0")) {
                        if (goodsBean.getCheck_attr() == 1) {
                            Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", goods_id + "");
                            // Required because context is the application context. Starting an
                            // activity from a non-Activity context without this flag makes Android
                            // throw.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            addShopCart(number, goods_id + "");
                        }
                    } else if (jsonObject.getString("code").equals("1")) {
                        if (getActivity() == null) {
                            return;
                        }
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {

                            @Override
                            public void onYesOnclick() {
                                // Confirming posts add_to_cart with the same quantity; the server
                                // reply to that call decides the toast.
                                addShopCart(number, goods_id + "");
                                myDialog.dismiss();
                            }
                        });

                        myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {

                            @Override
                            public void onNoClick() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                    } else {

                        // Any other code shows the server's msg as a toast.
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading dialog is
                // dismissed in every case.
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * 添加进入购物车
     */
    private void addShopCart(String number, String goods_id) {

        String url = "https://app.example/server/index.php/cart/add_to_cart";
        RequestParams params = new RequestParams(url);
        // Posts token, quantity and goods id to the cart. On code "0" it shows 已添加; otherwise it
        // shows the server's message.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goods_id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("addShopCart", "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    /**
     * Binds each goods bean to a cell of the grid, covering images, prices and quantity controls,
     * and sets the cell's click handlers.
     */
    class DemoAdapter extends BaseQuickAdapter<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean, BaseViewHolder> {
        int mLayoutId;

        public DemoAdapter(int layoutId, List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> data) {
            super(layoutId, data);
            mLayoutId = layoutId;
        }

        /**
         * Replaces the base adapter's data list and redraws all rows. loadMoreData passes the list
         * the adapter already holds, so in practice this acts as a full refresh.
         */
        public void setDataChanger(List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> dataChanger) {
            mData = dataChanger;
            notifyDataSetChanged();
        }

        @Override
        public void convert(final BaseViewHolder baseViewHolder, final NewHomeInfoModel.ResBean.FloorsBean.GoodsBean goodsBean) {
            Log.i("glide", "绘制商品");

            // The thumbnail loads with a listener that logs failures. Both listener methods return
            // false, so Glide still handles setting the image or the error drawable itself.
            Glide.with(context).load(goodsBean.getGoods_thumb()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    /*
                       * 日志信息显示失败或者错误
                       * */
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            Log.i("glide", "失败-----" + e.getMessage());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {


                            return false;
                        }
                    })
                    .into((ImageView) baseViewHolder.getView(R.id.img_all_icon));
            ImageView imageView = baseViewHolder.getView(R.id.icon_video);
            // A non-empty video string shows the video icon and an empty one hides it. When the
            // value is null, visibility is left untouched, so a recycled cell keeps its earlier
            // state.
            if (goodsBean.getGoods_video() != null) {
                if (goodsBean.getGoods_video().length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            // A null or empty icon URL hides the corner icon; otherwise the icon is shown and
            // loaded.
            if (goodsBean.getIcon_img() == null || "".equals(goodsBean.getIcon_img())) {
                ((ImageView) baseViewHolder.getView(R.id.icon_img)).setVisibility(View.GONE);
            } else {
                ((ImageView) baseViewHolder.getView(R.id.icon_img)).setVisibility(View.VISIBLE);
                Glide.with(context).load(goodsBean.getIcon_img())
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) baseViewHolder.getView(R.id.icon_img));
            }
            // When metricsDis_other is set, the activity badge becomes a square sized from half
            // the screen width. For example, widthMetrics 1080 and a stored value of 40 give 540 *
            // 40 / 100 = 216 px per side. Integer division truncates the result, and a value of 0
            // or a missing key leaves the layout size unchanged.
            if (SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0) != 0) {
                ViewGroup.LayoutParams params = ((ImageView) baseViewHolder.getView(R.id.img_lit_icon)).getLayoutParams();
                params.width = (StartActivity.widthMetrics / 2)
                        * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
                params.height = params.width;
                ((ImageView) baseViewHolder.getView(R.id.img_lit_icon)).setLayoutParams(params);
            }

            // Same square sizing, applied to the corner icon.
            if (SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0) != 0) {
                ViewGroup.LayoutParams params = ((ImageView) baseViewHolder.getView(R.id.icon_img)).getLayoutParams();
                params.width = (StartActivity.widthMetrics / 2)
                        * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
                params.height = params.width;
                ((ImageView) baseViewHolder.getView(R.id.icon_img)).setLayoutParams(params);
            }
            baseViewHolder.setText(R.id.tv_all_name, goodsBean.getGoods_name());
            baseViewHolder.setText(R.id.tv_all_tm, goodsBean.getGoods_tm());// 商品tm码
            //商品价格描述
            if (1 == goodsBean.getIs_promote()) {
                // An is_promote value of 1 shows the promotion price; any other value shows the
                // shop price. Both use the ¥ sign U+00A5.
                baseViewHolder.setText(R.id.tv_shop_price, "\u00a5" + goodsBean.getPromote_price());
            } else {
                baseViewHolder.setText(R.id.tv_shop_price, "\u00a5" + goodsBean.getShop_price());
            }
            UIUtil.setIsLoginPrice(baseViewHolder.getView(R.id.tv_shop_price), goodsBean.getIs_showprice());
            // A single price of exactly zero hides the line. Otherwise it reads like ￥2.5元/个 for
            // price 2.5 and attribute 个, using the full-width sign U+FFE5.
            if (goodsBean.getSingle_price() == 0.000) {
                baseViewHolder.getView(R.id.tv_single_price).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_single_price).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_single_price,
                        "\uffe5" + goodsBean.getSingle_price() + "元/"
                                + goodsBean.getSingle_attr());
            }
            // 是否拿货价还是售价
            UIUtil.setIsLoginPrice(baseViewHolder.getView(R.id.tv_single_price), goodsBean.getIs_showprice());
            // The badge image URL is built from URLString.actvityIcon, then getTubiao(), then
            // ".png".
            Glide.with(context).load(URLString.actvityIcon + goodsBean.getTubiao() + ".png").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView) baseViewHolder.getView(R.id.img_lit_icon)));
            baseViewHolder.setText(R.id.tv_all_price, "建议零售\u00a5"+goodsBean.getMarket_price());//建议零售价格
            ((TextView) baseViewHolder.getView(R.id.tv_all_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//给建议零售价格字体加删除线
            // The quantity field starts at the minimum order amount, given as a string.
            baseViewHolder.setText(R.id.tv_number, goodsBean.getGoods_start());//最小起购量
            final TextView tv_all_price = baseViewHolder.getView(R.id.tv_all_price);
            final TextView tv_add = baseViewHolder.getView(R.id.tv_add);
            final TextView tv_minus = baseViewHolder.getView(R.id.tv_minus);
            final TextView tv_number = baseViewHolder.getView(R.id.tv_number);

            /*
           * 监听建议零售价格
           * */
            ((TextView) baseViewHolder.getView(R.id.tv_all_price)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            /*
           * 减少 按钮功能
           * */
            ((TextView) baseViewHolder.getView(R.id.tv_minus)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values must parse as integers, or a NumberFormatException is thrown.
                    // The count drops only while it differs from the minimum: with a start of 3, a
                    // shown 5 becomes 4, then 3, and then stops.
                    int start = Integer.parseInt(goodsBean.getGoods_start());//商品最小起购量
                    int number = Integer.parseInt(tv_number.getText().toString());//自定义减数量
                    if ((number != start)) {
                        number--;
                        tv_number.setText("" + number);
                    }

                }
            });


            // Each tap raises the shown quantity by one; no upper bound is applied here.
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = Integer.parseInt(tv_number.getText().toString());
                    number++;//增加数量
                    tv_number.setText("" + number);
                }
            });
            ((ImageView) baseViewHolder.getView(R.id.img_shop_cart)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addShop(baseViewHolder.getPosition(), Integer.parseInt(goodsBean.getGoods_id()),
                            tv_number.getText().toString(), goodsBean);
                }
            });

            baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sticky post keeps the latest FloorEvent, so a subscriber that registers
                    // after this tap still receives it. The first argument is empty, followed by
                    // the goods id and the category id.
                    EventBus.getDefault().postSticky(new FloorEvent("", String.valueOf(goodsBean.getGoods_id()), String.valueOf(goodsBean.getCat_id())));
                }
            });
        }


    }
}
