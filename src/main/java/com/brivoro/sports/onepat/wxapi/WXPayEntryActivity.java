/*
 * Handles WeChat SDK callbacks. Each payment response becomes an OrderEvent posted on the default
 * EventBus, and this activity subscribes to those same events to show a toast and close itself.
 * Any other response type closes it at once. It also listens for PayTypeEvent and VenuesEvent and
 * records the pay type, sign-up order info and order code in fields. Registering with EventBus in
 * onCreate and unregistering in onDestroy bracket the activity's whole life.
 */
package com.brivoro.sports.onepat.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.contexts.AppConfig;
import com.brivoro.sports.onepat.data.OrderEvent;
import com.brivoro.sports.onepat.data.PayTypeEvent;
import com.brivoro.sports.onepat.data.VenuesEvent;
import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.comm.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private AlertDialog dialog = null;
    private int payType = 1;
    private CompetitionActivitySignInfoVO orderInfo;
    private String orderCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before handleIntent so that, with EventBus's default synchronous posting, the
        // OrderEvent posted from onResp reaches onEvent here and finishes the activity.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, AppConfig.INSTANCE.getWX_APPID());
        api.registerApp(AppConfig.INSTANCE.getWX_APPID());

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the callback now being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("basereq",String.valueOf(baseReq.getType()));
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error code 0 maps to success, -2 to cancellation and any other code to failure; each
            // case posts an OrderEvent with a null second argument.
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new OrderEvent(OrderEvent.PAYSUCCESS,null));
            } else if (resp.errCode == -2) {
                EventBus.getDefault().post(new OrderEvent(OrderEvent.PAYCANCEL,null));
            } else {
                EventBus.getDefault().post(new OrderEvent(OrderEvent.PAYFAIL,null));
            }

        } else {
            // Responses other than payment close the activity without posting anything.
            finish();
        }
    }


    private void showSuccessDialog() {
        Dialog successDialog = new Dialog(this, R.style.common_dialog);
        successDialog.setContentView(R.layout.dialog_pay);
        successDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(OrderEvent event) {
        // Cancel and failure show a toast before finishing, success finishes with no toast, and
        // any other tag is ignored.
        switch (event.getTag()) {
            case OrderEvent.PAYSUCCESS:
                finish();


                break;
            case OrderEvent.PAYCANCEL:
                ToastUtil.INSTANCE.showToast("支付已取消");
                finish();

                break;
            case OrderEvent.PAYFAIL:
                ToastUtil.INSTANCE.showToast("支付失败");
                finish();

                break;
        }
    }

    @Subscribe
    public void onEvent(PayTypeEvent event) {
        if (event.getTag() == PayTypeEvent.PAYTYPE) {
            // If order info is present, the pay type becomes 2 and that info is kept; if it is
            // absent, the type resets to 1 and the info is cleared.
            if (event.getOrderInfo() != null) {
                orderInfo = event.getOrderInfo();
                payType = 2;
            } else {
                orderInfo = null;
                payType = 1;
            }
        }
    }

    @Subscribe
    public void onEvent(VenuesEvent event){
        if (event.getTag() == VenuesEvent.PAY_ORDER_CODE) {
            // A null extra leaves the previous order code in place; a non-String extra throws in
            // the cast, its stack trace is printed, and the code is also left unchanged.
            if (event.getExtra() != null) {
                try {
                    orderCode = (String) event.getExtra();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
