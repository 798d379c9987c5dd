package zw.co.cashledger.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.app.BaseActivity;
import zw.co.cashledger.models.LedgerRepository;

/**
 * Reacts to incoming SMS broadcasts by starting a ledger load. The message content in the extras
 * is never read here.
 */
public class MessageReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Check if the required permissions are granted and the incoming intent is a message received intent.
        if (BaseActivity.hasReadSmsPermission(context) &&
            BaseActivity.hasReceiveSmsPermission(context) &&
            "android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))
        {
            // isNotEmpty treats a null token the same as an empty one, so either way nothing is
            // loaded.
            String accessToken = LedgerRepository.getAccessToken();

            // Only proceed with processing if the intent has extras and there is an access token defined.
            if (intent.getExtras() != null && StringUtils.isNotEmpty(accessToken))
            {
                LedgerRepository.startLoading(context);
            }
        }
    }
}
