/*
 * Shows two groups of tasks. The first is four one-time starter tasks: profile info, real-name
 * auth, recharge and photo upload. The second is three progress tasks: publishing, sending gifts
 * and video. refreshTaskState rebuilds every label, counter and visibility from Prefs flags and
 * the cached User on each onResume. Each label then acts as state: onClick reads it to decide
 * whether to open the screen that completes the task or to ask TaskPresenter to claim the reward.
 * The presenter answers through onReceiveSuccess or onReceiveFailed, which set the matching
 * "claimed" Prefs flag and re-render.
 */
package com.zensavan.liaohei.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.common.BroadcastHelper;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.SessionManager;
import com.zensavan.liaohei.common.base.BaseActivity;
import com.zensavan.liaohei.common.base.BasePresenter;
import com.zensavan.liaohei.db.Entity.User;
import com.zensavan.liaohei.ui.dynamic.DynamicPublishActivity;
import com.zensavan.liaohei.ui.mine.pay.RechargeActivity;
import com.zensavan.liaohei.ui.person.EditInfoActivity;
import com.zensavan.liaohei.ui.person.MyPhotoActivity;
import com.zensavan.liaohei.ui.person.RealAuthActivity;
import com.zensavan.liaohei.ui.person.presenter.TaskPresenter;
import com.zensavan.liaohei.ui.person.view.TaskView;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;

public class TaskActivity extends BaseActivity implements View.OnClickListener, TaskView {

    private ImageView backButton;

    private LinearLayout newTaskTitleLayout;
    private LinearLayout newTaskLayout;
    private LinearLayout infoLayout;
    private TextView infoText;
    private LinearLayout authLayout;
    private TextView authText;
    private LinearLayout rechargeLayout;
    private TextView rechargeText;
    private LinearLayout uploadPhotoLayout;
    private TextView uploadPhotoText;

    private TextView publishNumText;
    private TextView publishText;
    private TextView sendGiftNumText;
    private TextView sendGiftText;
    private TextView videoNumText;
    private TextView videoText;

    private View infoLine,authLine,rechargeLine;

    /**
     * Each starter-task flag is true while its reward has not been claimed. When all four are
     * false, the whole starter section and its title are hidden.
     */
    private boolean infoTaskPending = false;
    private boolean authTaskPending = false;
    private boolean payTaskPending = false;
    private boolean photoTaskPending = false;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void init() {
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshTaskState();
    }

    /**
     * Derives the whole screen from stored state and keeps no state of its own between calls. It
     * runs on every resume, so changes made on the edit, auth, recharge or photo screens show up
     * on return. It also runs after each claim result.
     */
    private void refreshTaskState(){
        User user = UserInfoCache.getInstance().getUser(SessionManager.getInstance().getUserId());
        // With no cached user, the info label is not touched and keeps whatever text it had.
        if(user!=null){

            String city = user.getCity();
            String height = user.getHeight();
            String hobby = user.getHobby();
            String job = user.getJob();
            String txtsign = user.getTxtsign();

            // The profile counts as incomplete if any one of these five fields is empty. onClick
            // sends "去完善" to EditInfoActivity, while "去领取" triggers a claim.
            if(StringUtil.isEmpty(city)||StringUtil.isEmpty(height)||StringUtil.isEmpty(hobby)||
                    StringUtil.isEmpty(job)||StringUtil.isEmpty(txtsign)){
                infoText.setText("去完善");
            }else{
                infoText.setText("去领取");
            }
        }

        // Once the info reward has been claimed, the row and its divider disappear for good,
        // because nothing here ever resets "task_info".
        if(Prefs.getBoolean("task_info",false)){//领取过
            infoLayout.setVisibility(View.GONE);
            infoLine.setVisibility(View.GONE);
            infoTaskPending = false;
        }else{
            infoTaskPending = true;
            infoLayout.setVisibility(View.VISIBLE);
            infoLine.setVisibility(View.VISIBLE);
        }
        // Only the exact value "0" means not yet authenticated; any other stored value shows the
        // claim label.
        if(Prefs.getString("Isauth").equals("0")){
            authText.setText("去认证");
        }else{
            authText.setText("去领取");
        }
        if(Prefs.getBoolean("task_auth",false)){
            authLayout.setVisibility(View.GONE);
            authLine.setVisibility(View.GONE);
            authTaskPending = false;
        }else{
            authTaskPending = true;
            authLayout.setVisibility(View.VISIBLE);
            authLine.setVisibility(View.VISIBLE);
        }
        if(Prefs.getString("Ispay").equals("0")){
            rechargeText.setText("去充值");
        }else{
            rechargeText.setText("去领取");
        }
        if(Prefs.getBoolean("task_pay",false)){
            rechargeLayout.setVisibility(View.GONE);
            rechargeLine.setVisibility(View.GONE);
            payTaskPending = false;
        }else{
            payTaskPending = true;
            rechargeLayout.setVisibility(View.VISIBLE);
            rechargeLine.setVisibility(View.VISIBLE);
        }
        if(Prefs.getBoolean("is_upload_photo",false)){
            uploadPhotoText.setText("去领取");
        }else{
            uploadPhotoText.setText("去上传");
        }
        // Unlike the other three starter rows, the photo row has no divider line to hide.
        if(Prefs.getBoolean("task_photo",false)){
            uploadPhotoLayout.setVisibility(View.GONE);
            photoTaskPending = false;
        }else{
            photoTaskPending = true;
            uploadPhotoLayout.setVisibility(View.VISIBLE);
        }
        // The section stays visible while at least one starter reward is unclaimed.
        if(!(infoTaskPending||authTaskPending||payTaskPending||photoTaskPending)){
            newTaskTitleLayout.setVisibility(View.GONE);
            newTaskLayout.setVisibility(View.GONE);
        }else{
            newTaskTitleLayout.setVisibility(View.VISIBLE);
            newTaskLayout.setVisibility(View.VISIBLE);
        }

        // Each progress task has three states: claimed (label disabled), completed but not
        // claimed, and not done. For example, "task_publish_get" false with "task_publish" true
        // gives "去领取" and "1/1".
        if(Prefs.getBoolean("task_publish_get",false)){//领取过
            publishText.setText("已领取");
            publishNumText.setText("1/1");
            publishText.setEnabled(false);
        }else{
            if(Prefs.getBoolean("task_publish",false)){
                publishText.setText("去领取");
                publishNumText.setText("1/1");
            }else{
                publishText.setText("去发布");
                publishNumText.setText("0/1");
            }
        }

        if(Prefs.getBoolean("task_gift_get",false)){
            sendGiftText.setText("已领取");
            sendGiftText.setEnabled(false);
            sendGiftNumText.setText("5/5");
        }else{
            // The row becomes claimable only when the stored gift count is exactly 5. For example,
            // a count of 3 shows "去完成" and "3/5".
            if(Prefs.getInt("task_gift",0)==5){
                sendGiftText.setText("去领取");
                sendGiftNumText.setText("5/5");
            }else{
                sendGiftText.setText("去完成");
                sendGiftNumText.setText(Prefs.getInt("task_gift",0)+"/5");
            }
        }

        if(Prefs.getBoolean("task_video_get",false)){
            videoText.setText("已领取");
            videoText.setEnabled(false);
            videoNumText.setText("1/1");
        }else{
            // A stored value of 30 or more counts as done. For example, 45 shows "去领取" with "1/1",
            // and 12 shows "去完成" with "0/1".
            if(Prefs.getLong("task_video",0L)>=30){
                videoText.setText("去领取");
                videoNumText.setText("1/1");
            }else{
                videoText.setText("去完成");
                videoNumText.setText("0/1");
            }
        }
    }

    /**
     * All eight clickable views share this activity's onClick. What a tap does is decided later by
     * the label text that refreshTaskState sets.
     */
    private void initViews() {

        backButton  = findViewById(R.id.iv_back);

        newTaskTitleLayout = findViewById(R.id.ll_new_task_title);
        newTaskLayout = findViewById(R.id.ll_new_task);
        infoLayout = findViewById(R.id.ll_info);
        infoText = findViewById(R.id.tv_info);
        authLayout = findViewById(R.id.ll_auth);
        authText = findViewById(R.id.tv_auth);
        rechargeLayout = findViewById(R.id.ll_recharge);
        rechargeText = findViewById(R.id.tv_recharge);
        uploadPhotoLayout = findViewById(R.id.ll_upload_photo);
        uploadPhotoText = findViewById(R.id.tv_upload_photo);

        publishNumText = findViewById(R.id.tv_publish_num);
        publishText = findViewById(R.id.tv_publish);
        sendGiftNumText = findViewById(R.id.tv_sendgift_num);
        sendGiftText = findViewById(R.id.tv_sendgift);
        videoNumText = findViewById(R.id.tv_video_num);
        videoText = findViewById(R.id.tv_video);

        infoLine = findViewById(R.id.line_info);
        authLine = findViewById(R.id.line_auth);
        rechargeLine = findViewById(R.id.line_recharge);

        backButton.setOnClickListener(this);
        infoText.setOnClickListener(this);
        authText.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        uploadPhotoText.setOnClickListener(this);
        publishText.setOnClickListener(this);
        sendGiftText.setOnClickListener(this);
        videoText.setOnClickListener(this);
    }

    /**
     * onClick casts the base presenter to TaskPresenter, so this must keep returning that type.
     */
    protected TaskPresenter createPresenter() {
        return new TaskPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void onClick(View view) {
        // Branches compare against the exact label strings set in refreshTaskState. A label
        // changed in one place must be changed in the other, or taps fall through to the claim
        // branch or do nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_info:
                if(infoText.getText().toString().equals("去完善")){
                    startActivity(new Intent(this, EditInfoActivity.class));
                }else{
                    ((TaskPresenter)presenter).receiveReward("info");
                }
                break;
            case R.id.tv_auth:
                if(authText.getText().toString().equals("去认证")){
                    startActivity(new Intent(this, RealAuthActivity.class));
                }else{
                    ((TaskPresenter)presenter).receiveReward("auth");
                }
                break;
            case R.id.tv_recharge:
                if(rechargeText.getText().toString().equals("去充值")){
                    Intent intent = new Intent(this, RechargeActivity.class);
                    // The stored "money" string must be numeric text, because Float.parseFloat
                    // throws NumberFormatException otherwise.
                    intent.putExtra("money", Float.parseFloat(Prefs.getString("money")));
                    startActivity(intent);
                }else{
                    ((TaskPresenter)presenter).receiveReward("pay");
                }
                break;
            case R.id.tv_upload_photo:
                if(uploadPhotoText.getText().toString().equals("去上传")){
                    startActivity(new Intent(this,MyPhotoActivity.class));
                }else{
                    ((TaskPresenter)presenter).receiveReward("photo");
                }
                break;
            case R.id.tv_publish:
                String publishText = this.publishText.getText().toString();
                // The claimed label "已领取" matches neither branch, so a tap on it does nothing even
                // apart from the view being disabled.
                if(publishText.equals("去发布")){
                    startActivity(new Intent(this, DynamicPublishActivity.class));
                }else if(publishText.equals("去领取")){
                    ((TaskPresenter)presenter).receiveReward("news");
                }
                break;
            case R.id.tv_sendgift:
                String sendGiftText = this.sendGiftText.getText().toString();
                if(sendGiftText.equals("去完成")){
                    // This does not open a screen. It sends the "home" and "newer" broadcasts and
                    // closes this one, leaving navigation to whatever receives them.
                    BroadcastHelper.getInstance(this).send("home");
                    BroadcastHelper.getInstance(this).send("newer");
                    finish();
                }else if(sendGiftText.equals("去领取")){
                    ((TaskPresenter)presenter).receiveReward("gift");
                }
                break;
            case R.id.tv_video:
                String videoText = this.videoText.getText().toString();
                if(videoText.equals("去完成")){
                    BroadcastHelper.getInstance(this).send("home");
                    BroadcastHelper.getInstance(this).send("recommand");
                    finish();
                }else if(videoText.equals("去领取")){
                    ((TaskPresenter)presenter).receiveReward("call");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveFailed(String message, String taskName) {

        ToastUtil.show(this, message);
        if(message.contains("领取过了")){
            // Maps the claim name sent in onClick to its Prefs flag. For example, "news" maps to
            // "task_publish_get" and "call" to "task_video_get". An unknown name sets nothing.
            switch (taskName){
                case "info" :
                    Prefs.putBoolean("task_info",true);
                    break;
                case "auth" :
                    Prefs.putBoolean("task_auth",true);
                    break;
                case "pay" :
                    Prefs.putBoolean("task_pay",true);
                    break;
                case "photo" :
                    Prefs.putBoolean("task_photo",true);
                    break;
                case "news" :
                    Prefs.putBoolean("task_publish_get",true);
                    break;
                case "gift" :
                    Prefs.putBoolean("task_gift_get",true);
                    break;
                case "call" :
                    Prefs.putBoolean("task_video_get",true);
                    break;
            }

            refreshTaskState();
        }
    }

    @Override
    public void onReceiveSuccess(String taskName) {

        switch (taskName){
            case "info" :
                Prefs.putBoolean("task_info",true);
                break;
            case "auth" :
                Prefs.putBoolean("task_auth",true);
                break;
            case "pay" :
                Prefs.putBoolean("task_pay",true);
                break;
            case "photo" :
                Prefs.putBoolean("task_photo",true);
                break;
            case "news" :
                Prefs.putBoolean("task_publish_get",true);
                break;
            case "gift" :
                Prefs.putBoolean("task_gift_get",true);
                break;
            case "call" :
                Prefs.putBoolean("task_video_get",true);
                break;
        }

        refreshTaskState();
    }
}
