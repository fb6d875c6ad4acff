/*
 * Runs the home screen of a battery app: it shows the battery level, the charging state and a time
 * estimate, and it links to the app's other screens. onCreate must bind the views before it
 * registers the battery receiver, because each ACTION_BATTERY_CHANGED broadcast writes straight
 * into those view fields. The receiver picks either the charging panel or the discharging panel on
 * every broadcast, and records the plugged state that the clean button later passes on. onResume
 * restarts the pulse animation and may open the rate dialog while ChargeNotifier monitors;
 * onUsageConfirmed and onDestroy then stop that monitoring. The update check fetches version data
 * in the background and shows either a snackbar or an update dialog.
 */
package com.fast.charge.pro.activity;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.battery.saver.ultra.MyApp;
import com.battery.saver.ultra.R;
import com.common.AdManager;
import com.common.AppContext;
import com.common.BackgroundDrawables;
import com.common.BatteryConstants;
import com.common.BatteryStatus;
import com.common.ChargeNotifier;
import com.common.HttpClient;
import com.common.JsonParser;
import com.common.PowerUtil;
import com.common.RateDialog;
import com.common.ScreenUtil;
import com.common.TaskRunner;
import com.common.UpdateDialog;
import com.common.UpdateResponse;
import com.common.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself with ChargeNotifier only from onResume, and only when RateDialog.shouldShow()
 * is true, so onUsageConfirmed can fire only after that dialog has been shown.
 */
public class MainActivity extends BaseActivity implements ChargeNotifier.Listener{

    private RelativeLayout headerLayout;
    private RelativeLayout cleanButton;
    private ImageView batteryIcon;
    private TextView statusText;
    private ImageView pulseIcon;
    private TextView percentText;
    private TextView hoursText;
    private TextView minutesText;
    private LinearLayout overlayLayout;
    private RelativeLayout footerLayout;
    private LinearLayout advanceButton;
    private LinearLayout shareButton;
    private LinearLayout feedbackButton;
    private LinearLayout rateButton;
    private LinearLayout updateButton;
    private LinearLayout termsButton;
    private DrawerLayout drawerLayout;
    private LinearLayout menuButton;
    private LinearLayout infoButton;
    private LinearLayout powerButton;
    private LinearLayout modeButton;
    private RelativeLayout notChargingPanel;
    private RelativeLayout chargingPanel;
    private TextView hourText;
    private TextView minuteText;
    private ImageView iconStep1;
    private ImageView iconStep2;
    private ImageView iconStep3;
    private ImageView iconStep4;
    private ImageView iconStep5;
    private TextView lastUpdateText;
    private ImageView topSpinIcon;
    private ImageView midSpinIcon;
    private ImageView bottomSpinIcon;
    /**
     * Only one of the three spin animators is meant to run at a time; each battery broadcast ends
     * all three before it starts the one that matches the current level band.
     */
    private ValueAnimator topSpinAnimator;
    private ValueAnimator midSpinAnimator;
    private ValueAnimator bottomSpinAnimator;



    /**
     * Infinite scale animation on pulseIcon; it runs between onResume and onPause and is null when
     * stopped.
     */
    private ValueAnimator pulseAnimator;

    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private BatteryReceiver receiver;

    /**
     * Latest estimate split into whole hours and leftover minutes; both the charging and the
     * discharging branches of the receiver overwrite it on each broadcast.
     */
    private int remainingHours;
    private int remainingMinutes;

    /**
     * Stays 0 if the package lookup in showUpdateDialog fails, so any positive server version then
     * counts as newer.
     */
    private int versionCode;
    private GifImageView chargingGif;

    /**
     * Written by the receiver on each broadcast and sent to CleanActivity as the "isPlugged"
     * extra, so it holds whatever state the last broadcast saw.
     */
    private boolean isPlugged;


    /**
     * Requests two ad placements by key; only the first one is sized, using the full screen width
     * and a height of 250.
     */
    private void loadAds(){
        AdManager.getInstance(this).loadAd(this,new AdManager.AdRequest.Builder(this,"home_entrance").setSize(ScreenUtil.getScreenWidth(),250).build(),null);
        AdManager.getInstance(this).loadAd(this,new AdManager.AdRequest.Builder(this,"back_int").build(),null);
    }

    /**
     * Receives sticky ACTION_BATTERY_CHANGED broadcasts and rebuilds the visible state from
     * scratch each time, so no broadcast depends on an earlier one.
     */
    class BatteryReceiver extends BroadcastReceiver {

        private BatteryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The plugged state comes from PowerUtil rather than from the intent's extras; only
            // the level and the scale are read from the broadcast.
            boolean plugged = PowerUtil.isPlugged();
            Bundle extras = intent.getExtras();
            int level = extras.getInt("level");
            int scale = extras.getInt("scale");

            // The level is scaled to a whole percent, truncated. For example, level 45 with scale
            // 100 gives 45, and level 1 with scale 3 gives 33.33, which becomes 33. A scale of
            // zero does not throw here, because the division is done in float.
            int percent = (int) ((float) level / scale * 100);

            if (plugged) {
                isPlugged = true;
                // The icon reflects the status reported by BatteryStatus; any status other than
                // the three checked leaves the previous icon in place.
                int chargeStatus = BatteryStatus.getInstance().getChargeStatus();
                if (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                    batteryIcon.setImageResource(R.drawable.hz);
                } else if (chargeStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    batteryIcon.setImageResource(R.drawable.i1);
                } else if (chargeStatus == BatteryManager.BATTERY_STATUS_FULL) {
                    batteryIcon.setImageResource(R.drawable.i3);
                }
                statusText.setText(getString(R.string.ck));
                notChargingPanel.setVisibility(View.GONE);
                chargingPanel.setVisibility(View.VISIBLE);

                // Estimates the minutes left to full as a per-percent constant times the missing
                // percent, truncated to int; at 100 percent this is 0.
                int localRemainingMinutes = (int) (BatteryConstants.CHARGE_MINUTES_PER_PERCENT * (100 - percent));
                // Below one hour, the hour field shows "00" and minutes under ten get a leading
                // zero, so 7 minutes shows as "07".
                if (localRemainingMinutes < 60) {
                    //less than one hour
                    hourText.setText("00");
                    if (localRemainingMinutes < 10) {
                        minuteText.setText("0" + localRemainingMinutes);
                    } else {
                        minuteText.setText("" + localRemainingMinutes);
                    }
                    remainingHours = 0;
                    remainingMinutes = localRemainingMinutes;
                } else {
                    // For example, 135 minutes gives hours = 2 and minutes = 15, shown as "02" and
                    // "15"; a single "0" is always put in front of the hour count.
                    int hours = localRemainingMinutes / 60;
                    int minutes = localRemainingMinutes % 60;
                    hourText.setText("0" + hours);
                    if (minutes < 10) {
                        minuteText.setText("0" + minutes);
                    } else {
                        minuteText.setText("" + minutes);
                    }
                    remainingHours = hours;
                    remainingMinutes = minutes;
                }

                // Three charge bands choose the step icons and which spin icon is shown: under 80
                // percent, 80 to 98 percent, and 99 percent or more.
                if (percent < 80) {
                    iconStep1.setImageResource(R.drawable.hs);
                    iconStep2.setImageResource(R.drawable.hk);
                    iconStep3.setImageResource(R.drawable.hr);
                    iconStep4.setImageResource(R.drawable.hm);
                    iconStep5.setImageResource(R.drawable.hu);
                    topSpinIcon.setVisibility(View.VISIBLE);
                    midSpinIcon.setVisibility(View.GONE);
                    bottomSpinIcon.setVisibility(View.GONE);
                    // Ending every running animator first matters because each one repeats
                    // forever; the field is about to be reassigned, and without this call the old
                    // animator would keep spinning with nothing left to stop it.
                    if (topSpinAnimator != null && topSpinAnimator.isRunning()) {
                        topSpinAnimator.end();
                    }
                    if (midSpinAnimator != null && midSpinAnimator.isRunning()) {
                        midSpinAnimator.end();
                    }
                    if (bottomSpinAnimator != null && bottomSpinAnimator.isRunning()) {
                        bottomSpinAnimator.end();
                    }
                    // Turns the icon through 0 to 360 degrees once a second at a constant speed,
                    // repeating without end, so each new broadcast restarts the rotation from 0.
                    topSpinAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    topSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            topSpinIcon.setRotation((Integer) animation.getAnimatedValue());
                        }
                    });
                    topSpinAnimator.setInterpolator(new LinearInterpolator());
                    topSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    topSpinAnimator.start();
                } else if (percent < 99) {
                    iconStep1.setImageResource(R.drawable.hs);
                    iconStep2.setImageResource(R.drawable.hk);
                    iconStep3.setImageResource(R.drawable.hq);
                    iconStep4.setImageResource(R.drawable.hk);
                    iconStep5.setImageResource(R.drawable.hu);
                    topSpinIcon.setVisibility(View.GONE);
                    midSpinIcon.setVisibility(View.VISIBLE);
                    bottomSpinIcon.setVisibility(View.GONE);
                    if (topSpinAnimator != null && topSpinAnimator.isRunning()) {
                        topSpinAnimator.end();
                    }
                    if (midSpinAnimator != null && midSpinAnimator.isRunning()) {
                        midSpinAnimator.end();
                    }
                    if (bottomSpinAnimator != null && bottomSpinAnimator.isRunning()) {
                        bottomSpinAnimator.end();
                    }
                    midSpinAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    midSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            midSpinIcon.setRotation((Integer) animation.getAnimatedValue());
                        }
                    });
                    midSpinAnimator.setInterpolator(new LinearInterpolator());
                    midSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    midSpinAnimator.start();
                } else {
                    iconStep1.setImageResource(R.drawable.hs);
                    iconStep2.setImageResource(R.drawable.hk);
                    iconStep3.setImageResource(R.drawable.hq);
                    iconStep4.setImageResource(R.drawable.hk);
                    iconStep5.setImageResource(R.drawable.ht);
                    topSpinIcon.setVisibility(View.GONE);
                    midSpinIcon.setVisibility(View.GONE);
                    bottomSpinIcon.setVisibility(View.VISIBLE);
                    if (topSpinAnimator != null && topSpinAnimator.isRunning()) {
                        topSpinAnimator.end();
                    }
                    if (midSpinAnimator != null && midSpinAnimator.isRunning()) {
                        midSpinAnimator.end();
                    }
                    if (bottomSpinAnimator != null && bottomSpinAnimator.isRunning()) {
                        bottomSpinAnimator.end();
                    }
                    bottomSpinAnimator = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    bottomSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            bottomSpinIcon.setRotation((Integer) animation.getAnimatedValue());
                        }
                    });
                    bottomSpinAnimator.setInterpolator(new LinearInterpolator());
                    bottomSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    bottomSpinAnimator.start();
                }

            } else {
                // When not plugged, all spin icons are hidden and every running spin animator is
                // ended, so no rotation carries on behind the discharging panel.
                topSpinIcon.setVisibility(View.GONE);
                midSpinIcon.setVisibility(View.GONE);
                bottomSpinIcon.setVisibility(View.GONE);
                if (topSpinAnimator != null && topSpinAnimator.isRunning()) {
                    topSpinAnimator.end();
                }
                if (midSpinAnimator != null && midSpinAnimator.isRunning()) {
                    midSpinAnimator.end();
                }
                if (bottomSpinAnimator != null && bottomSpinAnimator.isRunning()) {
                    bottomSpinAnimator.end();
                }
                // Picks one of four level icons from quartile bounds: up to 25, 26 to 50, 51 to
                // 75, and above 75.
                if (percent <= 25) {
                    batteryIcon.setImageResource(R.drawable.fz);
                } else if (percent <= 50) {
                    batteryIcon.setImageResource(R.drawable.fx);
                } else if (percent <= 75) {
                    batteryIcon.setImageResource(R.drawable.fy);
                } else {
                    batteryIcon.setImageResource(R.drawable.fw);
                }
                notChargingPanel.setVisibility(View.VISIBLE);
                chargingPanel.setVisibility(View.GONE);
                statusText.setText(getString(R.string.dp));
                percentText.setText("" + percent);

                // Chooses between two texts depending on whether more than five minutes (300,000
                // ms) have passed since BatteryStatus last recorded a reading.
                if (System.currentTimeMillis() - BatteryStatus.getInstance().getLastRecordTime() > 5 * 60 * 1000) {
                    lastUpdateText.setText(getString(R.string.cg));
                } else {
                    lastUpdateText.setText(getString(R.string.ch));
                }

                // Estimates the minutes of use left as percent times a per-percent constant,
                // truncated. Unlike the charging branch, these values are not zero-padded: 5
                // minutes shows as "5", and 125 minutes shows as "2" and "5".
                int localRemainingMinutes = (int) (percent * BatteryConstants.USAGE_MINUTES_PER_PERCENT);
                if (localRemainingMinutes < 60) {
                    hoursText.setText("00");
                    minutesText.setText("" + localRemainingMinutes);
                    remainingHours = 0;
                    remainingMinutes = localRemainingMinutes;
                } else {
                    int hours = localRemainingMinutes / 60;
                    int minutes = localRemainingMinutes % 60;
                    hoursText.setText("" + hours);
                    minutesText.setText("" + minutes);
                    remainingHours = hours;
                    remainingMinutes = minutes;
                }

                isPlugged = false;
            }
        }
    }

    /**
     * Compares the installed versionCode with the server's code. If the app is already up to date
     * it shows a centred white snackbar; otherwise it shows the update dialog, whose update button
     * opens the store.
     */
    private void showUpdateDialog(final int appCode){
        try {
            // Re-reads the installed version on every call; if the lookup fails, the exception is
            // only printed and versionCode keeps its earlier value.
            versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(versionCode >= appCode){
            Snackbar snackbar = Snackbar.make(getRootLayout(),getResources().getString(R.string.gs),Snackbar.LENGTH_SHORT);
            TextView tv = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            snackbar.show();
        }else {
            final UpdateDialog dialog = new UpdateDialog(this);
            dialog.setOnUpdateClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openStore();
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The dialog window is sized to 306 by 176 dp, converted to pixels for the current
            // screen density.
            dialog.getWindow().setLayout(ScreenUtil.dpToPx(306.0f), ScreenUtil.dpToPx(176.0f));
            dialog.show();
        }

    }

    /**
     * Looks up every view by id and sets the header and footer backgrounds; it has to run before
     * bindListeners and before the receiver is registered, because both use these fields.
     */
    private void bindViews(){
        headerLayout = (RelativeLayout) findViewById(R.id.d0);
        cleanButton = (RelativeLayout) findViewById(R.id.f1);
        headerLayout.setBackgroundDrawable(BackgroundDrawables.createHeaderBackground());
        menuButton = (LinearLayout) findViewById(R.id.ez);
        drawerLayout = (DrawerLayout) findViewById(R.id.ey);
        // Pushes the drawer down by the status bar height. The cast requires the drawer's parent
        // in layout a6 to be a RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams drawerParams = (RelativeLayout.LayoutParams) drawerLayout.getLayoutParams();
        drawerParams.topMargin = ScreenUtil.getStatusBarHeight();
        drawerLayout.setLayoutParams(drawerParams);

        batteryIcon = (ImageView) findViewById(R.id.f2);
        statusText = (TextView) findViewById(R.id.f3);
        pulseIcon = (ImageView) findViewById(R.id.f4);
        percentText = (TextView)findViewById(R.id.f7);
        hoursText = (TextView)findViewById(R.id.f8);
        minutesText = (TextView)findViewById(R.id.f9);
        overlayLayout = (LinearLayout) findViewById(R.id.fs);

        footerLayout = (RelativeLayout) findViewById(R.id.ft);
        footerLayout.setBackgroundDrawable(BackgroundDrawables.createFooterBackground());
        advanceButton = (LinearLayout) findViewById(R.id.fv);
        shareButton = (LinearLayout) findViewById(R.id.fw);
        feedbackButton = (LinearLayout) findViewById(R.id.fx);
        rateButton = (LinearLayout) findViewById(R.id.fy);
        updateButton = (LinearLayout) findViewById(R.id.g1);
        termsButton = (LinearLayout) findViewById(R.id.g2);
        infoButton = (LinearLayout)findViewById(R.id.fp);
        powerButton = (LinearLayout) findViewById(R.id.fq);
        modeButton = (LinearLayout) findViewById(R.id.fr);

        notChargingPanel = (RelativeLayout) findViewById(R.id.f5);
        chargingPanel = (RelativeLayout) findViewById(R.id.f_);

        hourText = (TextView)findViewById(R.id.fb);
        minuteText = (TextView) findViewById(R.id.fc);

        iconStep1 = (ImageView) findViewById(R.id.fe);
        iconStep2 = (ImageView) findViewById(R.id.fg);
        iconStep3 = (ImageView) findViewById(R.id.fh);
        iconStep4 = (ImageView) findViewById(R.id.fj);
        iconStep5 = (ImageView) findViewById(R.id.fk);
        lastUpdateText = (TextView) findViewById(R.id.f6);

        topSpinIcon = (ImageView) findViewById(R.id.ff);
        midSpinIcon = (ImageView) findViewById(R.id.fi);
        bottomSpinIcon = (ImageView) findViewById(R.id.fl);

        chargingGif = (GifImageView) findViewById(R.id.f0);
        // Setting a click listener makes the GIF view clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        chargingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Connects each button to its target screen or action; several of them log an analytics event
     * before they start the next activity.
     */
    private void bindListeners(){

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_button_click",null,null);
                Intent intent = new Intent(MainActivity.this,CleanActivity.class);
                // Passes along the plugged state from the latest battery broadcast, not a fresh
                // reading.
                intent.putExtra("isPlugged",isPlugged);
                startActivity(intent);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_info_click",null,null);
                startActivity(new Intent(MainActivity.this,BatteryInformationActivity.class));
            }
        });
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_power_click",null,null);
                startActivity(new Intent(MainActivity.this,PowerSettingActivity.class));
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("mode_button_click","status",0L);
                startActivity(new Intent(MainActivity.this,FastChargeModeActivity.class));
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer: a tap closes it when it is open and opens it when it is
                // closed.
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.closeDrawers();
                }else{
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // Returning true consumes every touch on the overlay, so touches never reach the views
        // behind it.
        overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        advanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,AdvanceSettingActivity.class);
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,FeedBackActivity.class));
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate();
            }
        });
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,TermsActivity.class));
            }
        });
    }

    /**
     * Shares a plain-text message through the system chooser; the message uses the app name string
     * twice and a store link built from this package's name.
     */
    private void shareApp(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,"Checkout "+getResources().getString(R.string.b8)+", the free app for save your battery with "+getResources().getString(R.string.b8)+". https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent,"share "+getResources().getString(R.string.b8)));
    }

    /**
     * Tries the store app's market: scheme first, and falls back to the web store page for this
     * package when no activity can handle that scheme.
     */
    private void openStore(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Runs the HTTP request through TaskRunner, and the callback decides what to show. A response
     * code of 0 or an empty body shows the failure snackbar, and so does a parsed code other than
     * 200 or any exception while parsing. Only a 200 response passes its version code to
     * showUpdateDialog.
     */
    private void checkForUpdate(){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().get("http://update-server.example/apps/update?chl=GP&pack=" + getPackageName(), new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int code, String content) {
                        if (code == 0 || TextUtils.isEmpty(content)) {
                            Snackbar.make(getRootLayout(), getResources().getString(R.string.dg), Snackbar.LENGTH_SHORT).show();
                        } else {
                            try {
                                UpdateResponse response = new JsonParser().parse(content, UpdateResponse.class);
                                if (response.getCode() != 200) {
                                    Snackbar snackbar = Snackbar.make(getRootLayout(), getResources().getString(R.string.dg), Snackbar.LENGTH_SHORT);
                                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    tv.setTextColor(Color.WHITE);
                                    tv.setGravity(Gravity.CENTER);
                                    snackbar.show();
                                } else {
                                    showUpdateDialog(response.getVersionCode());
                                }
                            } catch (Exception e) {
                                Snackbar.make(getRootLayout(), getResources().getString(R.string.dg), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    private void registerBatteryReceiver() {
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the
            // current battery state at once, and the screen fills in right after onCreate.
            receiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Any exception is swallowed, including the one thrown when the receiver was never registered
     * because registration failed.
     */
    private void unregisterBatteryReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Ends any pulse that is already running before it creates a new one, so repeated onResume
     * calls never leave two animators scaling the same icon.
     */
    private void startPulse(){
        if(pulseAnimator != null && pulseAnimator.isRunning()) {
            stopPulse();
        }
        // Scales the icon from 1.0 to 1.2 each second with deceleration; since the repeat mode is
        // left at its default of restart, the size jumps back to 1.0 on every cycle.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.2f).setDuration(1000);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                pulseIcon.setScaleX(scale);
                pulseIcon.setScaleY(scale);
            }
        });
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    /**
     * Ends the animator and drops the reference; it can be called safely when no pulse exists.
     */
    private void stopPulse(){
        if(pulseAnimator != null){
            pulseAnimator.end();
            pulseAnimator = null;
        }
    }

    @Override
    public void onUsageConfirmed(int battery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyApp.logEvent("usage_confirm","status",0L);
                try {
                    ChargeNotifier.getInstance(AppContext.getContext()).stopMonitoring();
                    ChargeNotifier.getInstance(AppContext.getContext()).clearListener();
                }catch (Exception e){

                }
                Intent intent = new Intent(AppContext.getContext(),MainActivity.class);
                // CLEAR_TOP removes any activities stacked above an existing MainActivity in the
                // task, returning the user to the home screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.logEvent("home_page_show",null,null);
        setContentView(R.layout.a6);
        bindViews();
        bindListeners();
        // Registering comes after bindViews because the sticky broadcast may arrive immediately,
        // and the receiver writes to the bound views.
        registerBatteryReceiver();
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBatteryReceiver();
        // Stops the monitoring that onResume may have started, and releases this activity as
        // listener so ChargeNotifier keeps no reference to a destroyed activity.
        ChargeNotifier.getInstance(AppContext.getContext()).stopMonitoring();
        ChargeNotifier.getInstance(AppContext.getContext()).clearListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the infinite pulse while the screen is not visible; onResume starts it again.
        stopPulse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPulse();

        // Refreshes the battery icon on resume while plugged, without waiting for a broadcast.
        // Unlike the receiver, any other status here falls back to a fourth icon.
        if(PowerUtil.isPlugged()){
            int chargeStatus = BatteryStatus.getInstance().getChargeStatus();
            if (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING){
                batteryIcon.setImageResource(R.drawable.hz);
            } else if(chargeStatus == BatteryManager.BATTERY_STATUS_DISCHARGING){
                batteryIcon.setImageResource(R.drawable.i1);
            }else if(chargeStatus == BatteryManager.BATTERY_STATUS_FULL){
                batteryIcon.setImageResource(R.drawable.i3);
            }else {
                batteryIcon.setImageResource(R.drawable.gq);
            }
        }

        // Registers this activity as listener and starts monitoring before showing the rate
        // dialog, so that onUsageConfirmed can respond to it; onUsageConfirmed and onDestroy both
        // undo this registration.
        if(RateDialog.shouldShow()){
            ChargeNotifier.getInstance(AppContext.getContext()).setListener(this);
            ChargeNotifier.getInstance(AppContext.getContext()).startMonitoring();
            new RateDialog(MainActivity.this).show();
        }
    }
}
