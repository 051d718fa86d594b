/*
 * Runs a chat screen with a support contact or a group: it shows stored and incoming messages and
 * sends text, photos and recorded voice clips. Intent extras build a ChatViewModel2 that owns the
 * message list, and the multi-type adapter renders that same list, so every send, delete, page
 * load or bus event changes the model first and then notifies the adapter. Send calls return Rx
 * observables whose success and error callbacks both refresh the list, so a row's send status is
 * redrawn either way. Voice clips come from press, drag and release on the record button, driven
 * through Mp3RecordHelper's start and stop callbacks. Photos come back through onActivityResult
 * from the camera or the picker.
 */
package com.selberix.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ChatViewModel2;
import com.selberix.fspackage.R;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.AudioPlayer;
import com.selberix.helper.BusEvent;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.Mp3RecordHelper;
import com.selberix.model.MessageModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmoticonUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.StopAwareMediaPlayer;
import com.selberix.utils.StringUtils2;
import com.selberix.view.EmotionLayout;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.selberix.view.ConfirmDialog;
import com.github.library.bubbleview.BubbleTextVew;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.MultiItemCommonAdapter;
import com.zhy.base.adapter.recyclerview.MultiItemTypeSupport;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import sj.keyboard.widget.EmoticonsEditText;

public class CustomerServiceActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so no init
     * method that touches them may run earlier.
     */
    @BindView(R.id.chat_rl_root)
    SoftKeyboardLsnedRelativeLayout chatRlRoot;
    @BindView(R.id.superRecycleView)
    SuperRecyclerView superRecycleView;
    @BindView(R.id.chat_et_content)
    EmoticonsEditText chatEdContent;
    @BindView(R.id.chat_btn_send)
    Button chatBtnSend;
    @BindView(R.id.chat_ib_camera)
    ImageButton chatIbCamera;
    @BindView(R.id.chat_ib_picture)
    ImageButton chatIbPicture;
    @BindView(R.id.chat_ib_voice)
    ImageButton chatIbVoice;
    @BindView(R.id.chat_ib_smile)
    ImageButton chatIbSmile;
    @BindView(R.id.chat_rl_toolbar)
    RelativeLayout chatRlToolbar;
    @BindView(R.id.emoticons_panel)
    EmotionLayout emtion;
    @BindView(R.id.chat_iv_drager)
    ImageView chatIvDrager;
    @BindView(R.id.chat_iv_speaker)
    ImageView chatIvSpeaker;
    @BindView(R.id.chat_tv_audio_alert)
    TextView chatTvAudioAlert;
    @BindView(R.id.chat_ib_record)
    ImageButton chatIbRecord;
    @BindView(R.id.chat_ll_bottom_panel)
    RelativeLayout chatLlBottomPanel;
    @BindView(R.id.chat_rl_audio)
    RelativeLayout chatRlAudio;
    @BindView(R.id.chat_rl_audio_alert)
    RelativeLayout chatRlAudioAlert;
    @BindView(R.id.chat_tv_audio_time)
    TextView chatTvAudioTime;
    @BindView(R.id.chat_audio_rl_bottom)
    RelativeLayout chatAudioRlBottom;
    @BindView(R.id.chat_rl_cancel_record)
    RelativeLayout chatRlCancelRecord;
    @BindView(R.id.chat_tv_operate_alert)
    TextView chatTvOperateAlert;
    /**
     * Frame animation on the record button's background, started in beginRecord and stopped in
     * doneRecord; doneRecord depends on beginRecord having run first to set it.
     */
    AnimationDrawable animationDrawable;
    /**
     * One rotating animation loaded lazily and shared by the progress indicator of every row that
     * is still sending.
     */
    private Animation rotateAnimation;
    private Mp3RecordHelper mp3Helper;
    /**
     * Path of the clip being recorded, replaced on each press in startRecord and read by
     * doneRecord when the clip is sent.
     */
    private String recordAudioPath;


    /**
     * Last bounds given to the drag handle during a move; they exist only so the handle can be
     * placed with layout().
     */
    int left;
    int top;
    int right;
    int bottom;
    /**
     * Hit area of the record button, shrunk by 30 px on each side, in the parent's coordinates;
     * rebuilt at each recording start.
     */
    Rect rect;
    /**
     * Bounds of the cancel area, taken at recording start; the handle's centre falling inside it
     * switches the UI to the cancel state.
     */
    Rect cancelRect;
    /**
     * Recording length as reported by the recorder's tick callback; it stays 0 when stop comes
     * before the first tick, which makes doneRecord reject the clip.
     */
    private int audioDuration = 0;
    /**
     * Set only by the recorder's start and stop callbacks, not by the touch handler, so move
     * events are ignored until recording has really begun.
     */
    private boolean isRecording = false;
    /**
     * Set in onDestroy so the endlessly restarting pulse in doYoyo stops rescheduling itself.
     */
    private boolean destroyed = false;

    LinearLayoutManager linearLayoutManager;
    /**
     * Raw screen coordinates of the latest down or move event.
     */
    float lastX = 0;
    float lastY = 0;

    int screenWidth = 0;
    int screenHeight = 0;

    private String chatName = "";
    private String chatUid;
    private MessageModel.ChatType chatType;
    private String chatUserAvatar;
    private ChatViewModel2 viewModel;
    private MultiItemCommonAdapter<MessageModel> commonAdapter;
    private MultiItemTypeSupport<MessageModel> itemTypeSupport;

    /**
     * Target file for the camera shot; kept in the saved state so it survives the activity being
     * recreated while the camera app is in front.
     */
    private String cameraImagePath;

    /**
     * Order matters here: the extras must be read before initData builds the view model from them,
     * initData must come before initView because the adapter wraps the model's list, and
     * addListener needs the adapter that configureRecycleView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Each extra may be absent, in which case the field is left null and passed on to the view
        // model as is.
        chatUid = getIntent().getStringExtra("chatUid");
        chatType = (MessageModel.ChatType) getIntent().getSerializableExtra("chattype");
        chatUserAvatar = getIntent().getStringExtra("avatar");
        chatName = getIntent().getStringExtra("chatname");

        ButterKnife.bind(this);
        chatIbSmile.setVisibility(View.GONE);
        initToolBar();
        initData();
        initView();
        configureRxBus();
        addListener();
        initEmoticonsEditText();
        initKeyBoardPopWindow();
        // The saved path is restored after setup so a camera result delivered after recreation
        // still finds its file.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    /**
     * Gives the input focus so the keyboard, not a panel, is the first input mode.
     */
    private void initEmoticonsEditText() {
        EmoticonUtils.initEmoticonsEditText(chatEdContent);
        chatEdContent.setFocusable(true);
        chatEdContent.setFocusableInTouchMode(true);
        chatEdContent.requestFocus();
    }

    /**
     * Emoticon clicks are routed into chatEdContent, and the page adapter is attached to the
     * emoticon panel.
     */
    private void initKeyBoardPopWindow() {
        sj.keyboard.interfaces.EmoticonClickListener emoticonClickListener = EmoticonUtils.createEmoticonClickListener(chatEdContent);
        sj.keyboard.adapter.PageSetAdapter adapter = new sj.keyboard.adapter.PageSetAdapter();
        EmoticonUtils.addEmoticonPageSet(adapter, this, emoticonClickListener);
        emtion.setAdapter(adapter);
    }

    /**
     * Reacts to bus events: a received message is shown only when it belongs to this chat, and a
     * delete-all event reloads the list from the model.
     */
    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.IM_RECIVER_MSG) {

            // Messages for other chats are dropped here; matching ones are marked read before
            // being added so this open screen does not leave them counted as unread.
            if (((MessageModel) event.getData()).getChatUid().equals(chatUid)) {
                viewModel.markAsRead();
                viewModel.addMessage((MessageModel) event.getData());
                commonAdapter.notifyDataSetChanged();
                // Scrolls to the last index, the newest message; with one message that is index 0.
                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
            }
        } else if (event.getType() == BusEvent.EventType.IM_DELETE_ALL_MESSAGE) {
            // reload swaps the model's contents, so the whole adapter is refreshed instead of a
            // range.
            viewModel.reload();
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Screen height is kept for clamping the drag handle during recording.
     */
    private void initData() {
        viewModel = new ChatViewModel2(chatUid, chatName, chatType, chatUserAvatar);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * The list is vertical with no load-more spinner; older history is loaded by pulling down to
     * refresh.
     */
    private void initView() {

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.hideMoreProgress();
        configureRecycleView();
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadNextPage returns how many older messages it added; they are announced as
                // inserted at index 0, above the current rows.
                int count = viewModel.loadNextPage();
                // A page shorter than 10 is taken as the end of history: if 7 come back, the 7 are
                // inserted and pulling is switched off for good.
                if (count < 10) {
                    superRecycleView.getSwipeToRefresh().setEnabled(false);
                }
                superRecycleView.setRefreshing(false);
                commonAdapter.notifyItemRangeInserted(0, count);
            }
        });
    }


    private void configureRecycleView() {

        // Row types encode direction: outgoing messages use their type value plus 20 and incoming
        // ones the plain value. For an outgoing message of type value 2 the view type is 22, and
        // getLayoutId subtracts 20 to get 2 back and pick the right-hand layout. This split
        // assumes incoming type values stay at 20 or below; any type not matched falls back to the
        // system layout.
        itemTypeSupport = new MultiItemTypeSupport<MessageModel>() {
            @Override
            public int getLayoutId(int viewType) {

                if (viewType > 20) {
                    int msgType = viewType - 20;
                    if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                        return R.layout.item_chat_text_right;
                    } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                        return R.layout.item_chat_image_right;
                    } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                        return R.layout.item_chat_audio_right;
                    }
                } else {
                    if (viewType == MessageModel.ChatMsgType.Text.getValue()) {
                        return R.layout.item_chat_text_left;
                    } else if (viewType == MessageModel.ChatMsgType.Image.getValue()) {
                        return R.layout.item_chat_image_left;
                    } else if (viewType == MessageModel.ChatMsgType.Audio.getValue()) {
                        return R.layout.item_chat_audio_left;
                    }
                }
                return R.layout.item_chat_system;
            }

            @Override
            public int getItemViewType(int position, MessageModel normalModel) {

                if (normalModel.getOutgoing()) {
                    return normalModel.getExtraModel().getMsgType() + 20;
                } else {
                    return normalModel.getExtraModel().getMsgType();
                }
            }
        };

        // The adapter holds the model's own message list, so changes made in the view model become
        // visible after a notify call without handing over a new list.
        commonAdapter = new MultiItemCommonAdapter<MessageModel>(this, viewModel.getMessages(), itemTypeSupport) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, MessageModel item) {

                // The message type picks what to fill in, and getOutgoing picks the side; the two
                // branches fill the views for each side's layout.
                int msgType = item.getExtraModel().getMsgType();
                if (item.getOutgoing()) {
                    if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                        EmoticonUtils.setEmoticonText((TextView) holder.getView(R.id.item_chat_tv_content), item.getContent());
                    } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {

                        // Outgoing images stored at an http URL get a fixed thumbnail query added;
                        // any other path, such as a local file of a message still being sent, is
                        // loaded unchanged.
                        if (item.getExtraModel().getFileurl().startsWith("http://")) {
                            ImageLoader.displayImage(item.getExtraModel().getFileurl() + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
                        } else {
                            ImageLoader.displayImage(item.getExtraModel().getFileurl(), (ImageView) holder.getView(R.id.item_chat_biv_content));
                        }
                    } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                        // Outgoing audio never shows the unread dot.
                        holder.setVisible(R.id.item_chat_iv_unread_status, false);
                        holder.setText(R.id.item_chat_tv_audio_duration, item.getExtraModel().getDuration() + "''");


                        BubbleTextVew bubbleView = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
                        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                        // Bubble width comes from the view model and depends on the clip's
                        // duration, so longer clips get wider bubbles.
                        parms.width = viewModel.getBubbleWidth(CustomerServiceActivity.this, item.getExtraModel().getDuration());
                        bubbleView.setLayoutParams(parms);
                    }
                    // Outgoing rows show no name, only the date and the current user's avatar.
                    holder.setText(R.id.item_chat_tv_name, "");
                    holder.setText(R.id.item_chat_tv_date, item.getDate());
                    ImageLoader.displayHeaderImage(item.getExtraModel().getCurrentUserAvatar(), (ImageView) holder.getView(R.id.item_chat_civ_avatar));

                } else {
                    if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                        EmoticonUtils.setEmoticonText((TextView) holder.getView(R.id.item_chat_tv_content), item.getContent());
                    } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                        // Incoming images always get the thumbnail query, as they are expected to
                        // be remote URLs.
                        ImageLoader.displayImage(item.getExtraModel().getFileurl() + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
                    } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                        // A read status of 0 means the clip has not been played yet; playAudio
                        // sets it to 1 and hides this dot.
                        if (item.getReadStatus() == 0) {
                            holder.setVisible(R.id.item_chat_iv_unread_status, true);
                        } else {
                            holder.setVisible(R.id.item_chat_iv_unread_status, false);
                        }
                        holder.setText(R.id.item_chat_tv_audio_duration, item.getExtraModel().getDuration() + "''");

                        BubbleTextVew bubbleView = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
                        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                        parms.width = viewModel.getBubbleWidth(CustomerServiceActivity.this, item.getExtraModel().getDuration());
                        bubbleView.setLayoutParams(parms);
                    }
                    holder.setText(R.id.item_chat_tv_date, item.getDate());
                    // Group messages show the sender's member name and a group icon; every other
                    // chat shows a fixed service name and the service icon.
                    if (item.getChatType() == MessageModel.ChatType.GroupChat) {
                        holder.setVisible(R.id.item_chat_tv_name, true);

                        holder.setText(R.id.item_chat_tv_name, item.getExtraModel().getMembername());

                        ImageLoader.displayResourceImage(R.mipmap.ic_group, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
                    } else {
                        holder.setText(R.id.item_chat_tv_name, "家校宝客服");
                        ImageLoader.displayResourceImage(R.mipmap.ic_jxb_service_normal, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
                    }

                }


                // Click handlers are set on each bind because rows are recycled; the listener
                // captures the item bound this time.
                if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                    holder.setOnClickListener(R.id.item_chat_biv_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DebugLog.d("图片点击事件", "----------------------");


                            // Collects every image in the chat in list order and finds the tapped
                            // one among them. With messages text, image A, image B and a tap on B,
                            // urls is A, B and position is 1.
                            int position = 0;
                            int index = 0;
                            ArrayList<String> urls = new ArrayList<>();
                            for (MessageModel model : viewModel.getMessages()) {

                                if (model.getExtraModel().getMsgType() == MessageModel.ChatMsgType.Image.getValue()) {
                                    String resultUrl = model.getExtraModel().getFileurl();
                                    // Anything from the last '!' onward is cut off, so a stored
                                    // url like name.png!suffix is opened as name.png.
                                    if (resultUrl.contains("!")) {
                                        resultUrl = resultUrl.substring(0, resultUrl.lastIndexOf("!"));
                                    }
                                    urls.add(resultUrl);
                                    // Identity, not equality, picks out the tapped message.
                                    if (model == item)
                                        position = index;
                                    index++;
                                }
                            }

                            Intent intent = new Intent(CustomerServiceActivity.this, PhotoBrowserActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            intent.putExtra("index", position);
                            startActivity(intent);
                        }
                    });
                } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    // Passes the speaker icon and unread dot of this row so playAudio can animate
                    // one and hide the other.
                    holder.setOnClickListener(R.id.item_chat_iv_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DebugLog.d("语音点击事件", "----------------------");
                            playAudio(item, (ImageView) holder.getView(R.id.item_chat_iv_speaker), (ImageView) holder.getView(R.id.item_chat_iv_unread_status));
                        }
                    });
                }


                // Send status only applies to chat content rows, not to unknown or system types.
                if (msgType != MessageModel.ChatMsgType.Unkown.getValue()
                        && msgType != MessageModel.ChatMsgType.System.getValue()) {
                    if (rotateAnimation == null) {
                        rotateAnimation = AnimationUtils.loadAnimation(CustomerServiceActivity.this, R.anim.rotate_angle_fast);
                    }
                    // While sending, the spinner shows and audio rows hide their duration; on
                    // success both revert, and on failure the resend button appears instead.
                    if (item.getSendStatus() == MessageModel.SendStatus.Sending.getValue()) {
                        holder.setVisible(R.id.item_chat_iv_progress, true);
                        holder.setVisible(R.id.item_chat_ib_re_send, false);
                        holder.getView(R.id.item_chat_iv_progress).startAnimation(rotateAnimation);

                        if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                            holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                        }
                    } else if (item.getSendStatus() == MessageModel.SendStatus.Success.getValue()) {
                        holder.setVisible(R.id.item_chat_iv_progress, false);
                        holder.setVisible(R.id.item_chat_ib_re_send, false);
                        holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                        if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                            holder.setVisible(R.id.item_chat_tv_audio_duration, true);
                        }
                    } else if (item.getSendStatus() == MessageModel.SendStatus.Fail.getValue()) {
                        holder.setVisible(R.id.item_chat_iv_progress, false);
                        holder.setVisible(R.id.item_chat_ib_re_send, true);
                        holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                        if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                            holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                        }
                        // The resend button offers a single action; choosing it removes the failed
                        // message from the model and list.
                        holder.setOnClickListener(R.id.item_chat_ib_re_send, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                List<String> items = new ArrayList<>();
                                items.add("删除");
                                DialogHelper.getInstance().showListDialog(CustomerServiceActivity.this, items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if (which == 0) {
                                            viewModel.deleteMessage(item);
                                            commonAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        };

        // Starts at the newest message; with an empty list the index is -1.
        superRecycleView.setAdapter(commonAdapter);
        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
    }

    /**
     * 播放音频
     *
     * @param message
     * @param playImageView
     */
    private void playAudio(MessageModel message, ImageView playImageView, ImageView newMessageIcon) {
        // Incoming clips are marked played at first tap and the change is saved through the model,
        // so the unread dot stays hidden on later binds.
        if (message.getOutgoing()) {
            playImageView.setImageResource(R.drawable.audio_play_right_anim);
        } else {
            playImageView.setImageResource(R.drawable.audio_play_left_anim);
            message.setReadStatus(1);
            newMessageIcon.setVisibility(View.GONE);
            viewModel.updateMessage(message);
        }
        // The cast relies on the two drawables set above being frame animations.
        final AnimationDrawable drawable = (AnimationDrawable) playImageView.getDrawable();
        drawable.start();
        // Remote clips map to a local file in the audio directory named by the url's file name, so
        // each clip is downloaded once and played from disk after that.
        String audioPath = message.getExtraModel().getFileurl();
        if (audioPath.startsWith("http://")) {
            audioPath = AppConstants.audioDir + FileUtils.getFileName(message.getExtraModel().getFileurl());
        }
        // A cached or local file plays at once; otherwise it is downloaded first on the io
        // scheduler and played on the main thread.
        if (FileUtils.exists(audioPath)) {

            // The stop listener ends the animation and leaves the speaker on its last still frame
            // for the row's side.
            AudioPlayer.getInstance().play(audioPath, new StopAwareMediaPlayer.OnStopListener() {
                @Override
                public void onStop() {
                    drawable.stop();
                    if (message.getOutgoing()) {
                        playImageView.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                    } else {
                        playImageView.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                    }
                }
            });
        } else {

            FileDownloader.INSTANCE.downloadFile(message.getExtraModel().getFileurl(), audioPath)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(result -> {
                        // Rebuilds the cache path from the url instead of reusing audioPath, which
                        // is not final in this scope.
                        String audioPath1 = AppConstants.audioDir + FileUtils.getFileName(message.getExtraModel().getFileurl());
                        AudioPlayer.getInstance().play(audioPath1, new StopAwareMediaPlayer.OnStopListener() {
                            @Override
                            public void onStop() {
                                drawable.stop();
                                if (message.getOutgoing()) {
                                    playImageView.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                                } else {
                                    playImageView.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                                }
                            }
                        });

                    }, error -> {
                        // On a failed download the animation is reset just as after playback and a
                        // network error toast is shown.
                        drawable.stop();
                        if (message.getOutgoing()) {
                            playImageView.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                        } else {
                            playImageView.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                        }
                        Toast.makeText(this, "网络异常,请稍后再试", Toast.LENGTH_LONG).show();
                    });
        }
    }

    private void addListener() {


        // A long press offers copy and delete; the message is looked up by position when an option
        // is picked.
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                List<String> items = new ArrayList<>();
                items.add("复制");
                items.add("删除");
                DialogHelper.getInstance().showListDialog(CustomerServiceActivity.this, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Copy takes the message's content field as is, whatever the message type.
                        MessageModel model = viewModel.getMessages().get(position);
                        if (which == 0) {
                            ClipboardUtils.copyText(CustomerServiceActivity.this, model.getContent());
                            Toast.makeText(CustomerServiceActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            viewModel.deleteMessage(model);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return false;
            }
        });

        // One text stream drives three buttons: send shows when the text is not empty, camera and
        // picture show when it is, so they trade places as the user types.
        Observable<CharSequence> observable = com.jakewharton.rxbinding.widget.RxTextView.textChanges(chatEdContent);
        com.cytaza.binding.core.ViewBinding binding = com.cytaza.binding.core.ViewBinder.create(chatBtnSend);

        com.cytaza.binding.core.ViewBinding cameraBinding = com.cytaza.binding.core.ViewBinder.create(chatIbCamera);

        com.cytaza.binding.core.ViewBinding pictureBinding = com.cytaza.binding.core.ViewBinder.create(chatIbPicture);
        // Focusing the input closes both the voice panel and the emoticon panel.
        com.jakewharton.rxbinding.view.RxView.focusChanges(chatEdContent).subscribe(focus -> {
            if (focus) {
                chatAudioRlBottom.setVisibility(View.GONE);
                emtion.setVisibility(View.GONE);
            }
        });
        binding.bind(observable.map(s -> !StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        cameraBinding.bind(observable.map(s -> StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        pictureBinding.bind(observable.map(s -> StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));


        // Only keyboard opening is handled: it hides the emoticon panel so the two do not overlap.
        chatRlRoot.addSoftKeyboardListener(new SoftKeyboardLsnedRelativeLayout.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown() {
                emtion.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {

            }
        });

        // Sends the current text as feedback; on success the input is cleared and the list jumps
        // to the end, on failure the text is kept and only the list is redrawn.
        com.jakewharton.rxbinding.view.RxView.clicks(chatBtnSend).subscribe(v -> {

            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);

            viewModel.sendFeedback(chatEdContent.getText().toString()).subscribe(result -> {
                commonAdapter.notifyDataSetChanged();
                chatEdContent.setText("");
                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
            }, error -> {
                commonAdapter.notifyDataSetChanged();
            });
        });

        com.jakewharton.rxbinding.view.RxView.clicks(chatIbCamera).subscribe(v -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);

            // The file name is a timestamp so each shot gets a new file; the path is set before
            // launching so onActivityResult can find it.
            cameraImagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestamp() + ".png";
            PhotoPicker.launchCamera(this, cameraImagePath);

        });

        com.jakewharton.rxbinding.view.RxView.clicks(chatIbPicture).subscribe(v -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);

            PhotoPicker.openPhotoSelector(this, 9, new ArrayList<>());
        });

        // Switches to voice input: shows the record panel and hides the keyboard.
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbVoice).subscribe(v -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.VISIBLE);
            chatEdContent.clearFocus();
            ClipboardUtils.hideSoftKeyboard(this, chatEdContent);
        });

        // Shows the emoticon panel while keeping focus in the input so picked emoticons go into
        // it.
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbSmile).subscribe(v -> {
            chatAudioRlBottom.setVisibility(View.GONE);
            chatEdContent.requestFocus();
            emtion.setVisibility(View.VISIBLE);
            ClipboardUtils.hideSoftKeyboard(this, chatEdContent);
        });

        // Starts the looping pulse on the drag handle once; doYoyo keeps restarting it.
        doYoyo(com.daimajia.androidanimations.library.Techniques.Pulse, chatIvDrager);
        // Press starts recording, release or cancel stops it, and moves only matter once
        // isRecording is true.
        com.jakewharton.rxbinding.view.RxView.touches(chatIbRecord).subscribe(event -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    DebugLog.d(TAG, "手指按下");
                    startRecord();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                }
                // Cancel is treated like release, so recording ends either way; whether the clip
                // is sent is decided by the cancel area in doneRecord.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    DebugLog.d(TAG, "手指抬起");
                    stopRecord();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!isRecording) return;
                    // Touch coordinates are relative to the button, so adding its left and top
                    // moves them into the parent's space that rect uses.
                    if (rect.contains((int) event.getX() + chatIbRecord.getLeft(), (int) event.getY() + chatIbRecord.getTop())) {
                        chatIbRecord.setVisibility(View.VISIBLE);
                        chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                        chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                        chatIvDrager.setVisibility(View.GONE);
                    } else {
                        // Once the finger leaves the button, the button hides and the drag handle
                        // follows the finger.
                        chatIvDrager.setVisibility(View.VISIBLE);
                        chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_green);
                        chatTvAudioAlert.setTextColor(getResources().getColor(R.color.green));
                        chatIbRecord.setVisibility(View.INVISIBLE);

                        // Centres the handle horizontally on the finger and puts it one and a half
                        // handle heights above it. With a 100 px handle and a touch at 500, 1200
                        // the bounds are 450, 1050, 550, 1150.
                        left = (int) event.getRawX() - (chatIvDrager.getWidth() / 2);
                        top = (int) event.getRawY() - chatIvDrager.getHeight() - (chatIvDrager.getHeight() / 2);
                        right = left + chatIvDrager.getWidth();
                        bottom = top + chatIvDrager.getHeight();
                        // Keeps the handle on screen: a touch at y 100 gives top -50, which
                        // becomes top 0 and bottom 100.
                        if (top < 0) {
                            top = 0;
                            bottom = top + chatIvDrager.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - chatIvDrager.getHeight();
                        }
                        chatIvDrager.layout(left, top, right, bottom);
                        // The handle's centre decides the cancel state; for the bounds above it is
                        // 500, 1100.
                        int cX = left + (right - left) / 2;
                        int cY = top + (bottom - top) / 2;
                        if (cancelRect.contains(cX, cY)) {
                            chatIvDrager.setImageResource(R.drawable.bg_red_circle);
                            chatRlCancelRecord.setVisibility(View.VISIBLE);
                            DebugLog.d(TAG, "手指在取消区域");
                            // The text check stops each later move event from starting the slide
                            // again once the prompt already shows the cancel message.
                            if (!chatTvOperateAlert.getText().toString().equals("松开手指,取消发送")) {
                                chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator())
                                        .translationY(30).setDuration(500).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Skipped if recording ended during the 500 ms slide, so
                                        // the prompt is not changed after doneRecord.
                                        if (isRecording) {
                                            DebugLog.d(TAG, "动画完成");
                                            chatTvOperateAlert.setTextColor(Color.RED);
                                            chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                            chatTvOperateAlert.setText("松开手指,取消发送");
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        } else {
                            // Back outside the cancel area the handle turns normal, the cancel
                            // area hides and the prompt returns to the slide-up hint.
                            chatIvDrager.setImageResource(R.mipmap.btn_green_normal);
                            chatRlCancelRecord.setVisibility(View.INVISIBLE);
                            if (!chatTvOperateAlert.getText().toString().equals("手指上滑,取消发送")) {
                                chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationY(chatRlAudio.getTop()).setDuration(500).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        chatTvOperateAlert.setTextColor(Color.DKGRAY);
                                        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                        chatTvOperateAlert.setText("手指上滑,取消发送");
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }
                    }
                    // Position is recorded after every move handled while recording.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            }
        });
    }

    public void doYoyo(com.daimajia.androidanimations.library.Techniques technique, View target) {
        // This override calls doYoyo again, so the pulse keeps being restarted on the same view
        // until this screen is destroyed.
        com.daimajia.androidanimations.library.YoYo.with(technique).duration(300L).interpolate(new LinearInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Checked on each end so the loop stops once the screen is gone.
                if (!destroyed) {
                    doYoyo(technique, target);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(target);
    }

    /**
     * Called from the recorder's start callback. It resets the prompt to its normal state,
     * measures the button and cancel area from the current layout, and starts the button
     * animation.
     */
    private void beginRecord() {
        chatRlAudioAlert.setVisibility(View.VISIBLE);

        chatTvOperateAlert.setTextColor(Color.DKGRAY);
        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chatTvOperateAlert.setText("手指上滑,取消发送");
        // doneRecord reads the cancel area's visibility, so each recording starts outside it.
        chatRlCancelRecord.setVisibility(View.INVISIBLE);

        chatRlAudio.setVisibility(View.VISIBLE);
        // Both rects need the views laid out, which holds once the panel is on screen.
        rect = new Rect(chatIbRecord.getLeft() + 30, chatIbRecord.getTop() + 30, chatIbRecord.getRight() - 30, chatIbRecord.getBottom() - 30);
        cancelRect = new Rect(chatRlCancelRecord.getLeft(), chatRlCancelRecord.getTop(), chatRlCancelRecord.getRight(), chatRlCancelRecord.getBottom());
        chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationYBy(chatRlAudio.getTop() - 55).translationY(chatRlAudio.getTop()).setDuration(300).setListener(null);
        chatIbRecord.setBackgroundResource(R.drawable.anim_record_audio);
        animationDrawable = (AnimationDrawable) chatIbRecord.getBackground();
        animationDrawable.start();
        // Resets the length so the last clip's value is not reused if no tick arrives.
        audioDuration = 0;
    }

    private void doneRecord() {
        // The view changes are wrapped in runOnUiThread, which runs them at once when already on
        // the UI thread. The send decision below uses the cancel area state read before this block
        // hides it.
        final boolean cancelled = chatRlCancelRecord.getVisibility() == View.VISIBLE;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatIvDrager.setVisibility(View.GONE);
                chatRlAudio.setVisibility(View.GONE);
                chatRlAudioAlert.setVisibility(View.GONE);
                chatRlAudioAlert.setTranslationY(0);
                chatIbRecord.setVisibility(View.VISIBLE);
                chatIbRecord.setBackgroundResource(R.mipmap.bg_white_circle_3);
                chatRlCancelRecord.setVisibility(View.INVISIBLE);

                chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                animationDrawable.stop();
            }
        });
        // The recording is only sent when it was not released over the cancel area
        if (!cancelled) {
            // A length of 0 means no tick arrived before stop, so the clip is rejected with a
            // too-short toast.
            if (audioDuration > 0) {
                // The duration is passed as text in seconds as reported by the recorder.
                viewModel.sendAudioMessage(recordAudioPath, audioDuration + "").subscribe(result -> {
                    commonAdapter.notifyDataSetChanged();
                    superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

                }, error -> {
                    commonAdapter.notifyDataSetChanged();
                });
            } else {
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * The helper and its listeners are made once and reused; each press only picks a new file and
     * starts recording.
     */
    private void startRecord() {
        // Listener callbacks may come off the main thread, so onTick posts its text update to the
        // UI thread.
        if (mp3Helper == null) {
            mp3Helper = new Mp3RecordHelper(this);
            mp3Helper.setTimeListener(new Mp3RecordHelper.RecordTimeListener() {
                @Override
                public void onTick(String displayTime, int duration) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatTvAudioTime.setText(displayTime);
                        }
                    });
                    audioDuration = duration;
                }
            });
            // State callbacks drive the UI: onStart sets isRecording and shows the overlay, onStop
            // clears it and runs doneRecord.
            mp3Helper.setStateListener(new Mp3RecordHelper.RecordStateListener() {
                @Override
                public void onStop() {
                    isRecording = false;
                    doneRecord();
                }


                @Override
                public void onStart() {
                    isRecording = true;
                    beginRecord();
                }
            });
        }
        // Each clip gets a fresh hashed UUID file name, so earlier clips are not overwritten.
        recordAudioPath = AppConstants.audioDir + DeviceIdentity.generateHashedUuid() + ".mp3";

        mp3Helper.start(recordAudioPath);


    }

    /**
     * Does nothing if no recording was ever started on this screen.
     */
    private void stopRecord() {
        if (mp3Helper != null) {
            mp3Helper.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // This branch sends the file at cameraImagePath, and only if it exists, as a cancelled
            // shot leaves no file.
            if (requestCode == 1102) {
                if (FileUtils.exists(cameraImagePath)) {
                    viewModel.sendImageMessage(cameraImagePath).subscribe(result -> {
                        commonAdapter.notifyDataSetChanged();
                        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                    }, error -> {
                        commonAdapter.notifyDataSetChanged();
                    });
                }
            } else if (requestCode == 10013) {
                // The picker result carries its selection in extras under photoSerializable.
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    PhotoSerializable photoSerializable = (PhotoSerializable) extras.getSerializable("photoSerializable");

                    // Each chosen file that exists is sent as its own image message, with its own
                    // refresh and scroll.
                    for (PhotoInfo info : photoSerializable.getList()) {
                        if (FileUtils.exists(info.getPath_absolute())) {
                            viewModel.sendImageMessage(info.getPath_absolute()).subscribe(result -> {
                                commonAdapter.notifyDataSetChanged();
                                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                            }, error -> {
                                commonAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                }


            }
        }
    }

    /**
     * Marks the screen gone and stops the shared player so a clip does not go on playing after
     * leaving.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        AudioPlayer.getInstance().stop();
    }


    /**
     * Title, back button and action icon are fields from BaseActivity; this sets them to the
     * service title, closing the screen, and a call button.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("家校宝客服");

        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });


        operateImg.setImageResource(R.drawable.icon_phone);
        com.jakewharton.rxbinding.view.RxView.clicks(operateImg).subscribe(aVoid -> {

            // The call only starts after the user confirms; the other button just closes the
            // dialog.
            new ConfirmDialog.Builder(CustomerServiceActivity.this, "系统提醒", "是否拨打客服电话？", "拨打", "点错了").setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The number comes from a string resource and is dialled directly with
                    // ACTION_CALL.
                    intent.setData(Uri.parse("tel:" + AppResourceUtils.getString(R.string.binding_phone)));
                    startActivity(intent);
                }
            }).setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();

        });
    }

}
