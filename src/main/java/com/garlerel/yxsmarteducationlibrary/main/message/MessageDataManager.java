package com.garlerel.yxsmarteducationlibrary.main.message;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.db.dao.ModuleMessageModelDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.PushMessageDao;
import com.garlerel.yxsmarteducationlibrary.db.entity.ModuleMessageModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.MessageFromNetWorkResult;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提供推送消息的操作的管理类（内部被展示成一个会话页面）
 */
public class MessageDataManager {

    private static final int PAGE_SIZE = 50;
    /**
     * Server paging starts at 1.
     */
    private static final int PAGE_INDEX = 1;
    /**
     * A stored isRead of 0 means unread, and 1 means read.
     */
    private static final int UNREAD = 0;
    private static final int GET_FROM_NET_COUNT = 3;

    /**
     * 获取会话页面最后显示的推送消息<br>
     * 时间倒序，单个模块最多显示一个<br>
     * 未开通模块的消息不显示 <br/>
     * 云盘和会议不做加入模块处理
     */
    public static List<ConversationEntity> getLastPushMessages(Context context) {
        BundleManager bundleManager = new BundleManager(context);
        List<ModuleMessageModel> moduleMessageModels = getAllDataOrderByUpdateTime();
        List<ConversationEntity> conversationEntities = new ArrayList<>();
        PushMessage pushMessage;
        ConversationEntity conversationEntity = null;
        // Modules arrive newest first, so the result keeps that order. Each module gives at most
        // its latest message, and a module with no stored message is skipped.
        for (ModuleMessageModel moduleMessageModel : moduleMessageModels) {
            pushMessage = getPushMessageByMessageTypeOrderByTime(moduleMessageModel.getId());
            if (pushMessage != null) {
                // The entity is built before the check, but only deployed modules, plus the
                // meeting and disk module names, are added.
                conversationEntity = new ConversationEntity();
                conversationEntity.setPushMessage(pushMessage);
                // The unread badge uses the module row's counter, not a count of its unread
                // messages.
                conversationEntity.setUnreadCount(moduleMessageModel.getUnreadCount());
                /**
                 * 特别加入的2个模块
                 * 云盘 - YX_DISK_APP
                 * 会议 - YX_OA_MEETING_APP
                 */
                if (bundleManager.isDeploy(moduleMessageModel.getModuleName()) ||
                        moduleMessageModel.getModuleName().equals("YX_OA_MEETING_APP") ||
                        moduleMessageModel.getModuleName().equals("YX_DISK_APP")) {
                    //如果开通了模块下面的消息，才能显示
                    conversationEntities.add(conversationEntity);
                } else {
                    //如果没有开通应用，则显示不出来
                    continue;
                }

            } else {
                continue;
            }
        }
        return conversationEntities;
    }

    /**
     * 根据更新时间倒序排序
     */
    private static List<ModuleMessageModel> getAllDataOrderByUpdateTime() {
        QueryBuilder<ModuleMessageModel> queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new ModuleMessageModel());
        // A null builder yields an empty list, so the caller shows no conversations instead of
        // failing.
        return queryBuilder == null ? new ArrayList<ModuleMessageModel>() : queryBuilder.orderDesc(ModuleMessageModelDao.Properties.UpdateDatetime).list();
    }

    /**
     * 根据消息类型获取某条消息
     *
     * @param moduleMessageModuleId 模块id
     * @return 有可能返回null
     */
    private static PushMessage getPushMessageByMessageTypeOrderByTime(Long moduleMessageModuleId) {
        PushMessage PushMessage = null;
        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        if (queryBuilder != null) {
            // Rows are ordered newest first and only the first one is used. The result is null
            // when the module has no messages.
            List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> pushMessageList = queryBuilder.where(PushMessageDao.Properties.ModuleMessageModelId.eq(moduleMessageModuleId)).orderDesc(PushMessageDao.Properties.UpdateDatetime).list();
            if (pushMessageList.size() > 0) {
                PushMessage = pushMessageList.get(0);
            }
        }
        return PushMessage;
    }

    /**
     * 获取未读消息总数
     */
    public static int getUnreadCount(Context context) {
        int unreadCount = 0;
        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder
                = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        if (queryBuilder != null) {
            List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> modelList
                    = queryBuilder.where(PushMessageDao.Properties.IsRead.eq(UNREAD)).list();

            BundleManager bundleManager = new BundleManager(context);
            unreadCount = 0;
            for (com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage : modelList) {
                if (bundleManager.isDeploy(pushMessage.getModuleName())) {
                    unreadCount++;
                }
            }
        }
        return unreadCount;
    }

    /**
     * 获取指定条数的数据
     */
    public static List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> getLastPushMessagesBy(long moduleMessageId, Date lasttime, int limit) {
        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        // "le" includes a message stamped exactly at lasttime. With limit 20, this returns the 20
        // newest messages at or before lasttime.
        return queryBuilder == null ? new ArrayList<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage>() :
                queryBuilder.where(PushMessageDao.Properties.ModuleMessageModelId.eq(moduleMessageId),
                        PushMessageDao.Properties.UpdateDatetime.le(lasttime))
                        .limit(limit)
                        .orderDesc(PushMessageDao.Properties.UpdateDatetime)
                        .list();
    }

    /**
     * 根据消息类型和查询限制条件来获取历史消息<br/>
     *
     * @param moduleMessageId 模块id
     * @param lasttime        指定时间之前的消息
     * @param limit           最多返回条数
     */
    public static List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> getHistoryPushMessagesByMessageType(long moduleMessageId, Date lasttime, int limit) {
        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        // "lt" excludes lasttime itself, so passing the oldest time already shown returns only
        // older messages.
        return queryBuilder == null ? new ArrayList<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage>() :
                queryBuilder.where(PushMessageDao.Properties.ModuleMessageModelId.eq(moduleMessageId),
                        PushMessageDao.Properties.UpdateDatetime.lt(lasttime))
                        .limit(limit)
                        .orderDesc(PushMessageDao.Properties.UpdateDatetime)
                        .list();
    }

    /**
     * 保存传入消息的状态
     */
    public static void clearUnreadCountByModulename(List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> messages) {
        // The messages are written as given. No read flag or module counter is changed here.
        YxDbUtils.getYxEducationDbHelper().updateAll(messages);
    }

    /**
     * 将模块下的消息全部标记为已读
     */
    public static void clearUnreadCountByModulename(long moduleMessageId) {
        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        if (queryBuilder != null) {
            List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> modelList = queryBuilder.where(PushMessageDao.Properties.ModuleMessageModelId.eq(moduleMessageId)).list();
            for (com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage : modelList) {
                pushMessage.setIsRead(1);
            }
            // Every message of the module is marked read, but the module's own unread counter is
            // left untouched. clearMoudleUnreadCount resets that counter.
            YxDbUtils.getYxEducationDbHelper().updateAll(modelList);
        }
    }

    /**
     * 将消息标记为已读,并且返回对应的模块消息信息
     */
    public static ModuleMessageModel deleteUnreadAndModuleUnreadCount(com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage) {
        ModuleMessageModel model;
        // Only an unread message lowers the module counter, so a second call for the same message
        // does not count it twice.
        if (pushMessage.getIsRead() == 0) {
            pushMessage.setIsRead(1);
            YxDbUtils.getYxEducationDbHelper().update(pushMessage);
            model = deleteMoudleUnreadCount(pushMessage);
        } else {
            // For an already read message, the module is returned unchanged. It is null if no
            // module row has that id.
            model = YxDbUtils.getYxEducationDbHelper().findById(new ModuleMessageModel(), pushMessage.getModuleMessageModelId());
        }
        return model;
    }

    /**
     * 根据消息ID将消息标记为已读
     */
    public static com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage deleteUnreadCount(long id) {
        com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage = YxDbUtils.getYxEducationDbHelper().findById(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage(), id);
        pushMessage.setIsRead(1);
        YxDbUtils.getYxEducationDbHelper().update(pushMessage);
        return pushMessage;
    }

    /**
     * 根据消息获取相应的模块，并且进行相关的删除未读数
     */
    public static ModuleMessageModel deleteMoudleUnreadCount(com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage) {
        ModuleMessageModel moduleMessageModel;
        if (pushMessage == null) {
            return null;
        } else {
            moduleMessageModel = YxDbUtils.getYxEducationDbHelper().findById(new ModuleMessageModel(), pushMessage.getModuleMessageModelId());
            if (moduleMessageModel == null) {
                return null;
            }
        }
        // The counter stops at 0 and never goes negative.
        if (moduleMessageModel.getUnreadCount() > 0) {
            moduleMessageModel.setUnreadCount(moduleMessageModel.getUnreadCount() - 1);
        } else {
            moduleMessageModel.setUnreadCount(0);
        }
        YxDbUtils.getYxEducationDbHelper().update(moduleMessageModel);
        return moduleMessageModel;
    }

    /**
     * The module counter is reset to 0 whatever the read flags of its messages. The result is null
     * when the message or its module row is missing.
     */
    public static ModuleMessageModel clearMoudleUnreadCount(PushMessage pushMessage) {
        ModuleMessageModel moduleMessageModel;
        if (pushMessage == null) {
            return null;
        } else {
            moduleMessageModel = YxDbUtils.getYxEducationDbHelper().findById(new ModuleMessageModel(), pushMessage.getModuleMessageModelId());
            if (moduleMessageModel == null) {
                return null;
            }
        }
        moduleMessageModel.setUnreadCount(0);
        YxDbUtils.getYxEducationDbHelper().update(moduleMessageModel);
        return moduleMessageModel;
    }


    /**
     * 从服务器获取推送消息，并保存本地不存在的消息
     */
    public static void getMessageFromNet() {
        // Only the first page of up to 50 messages is requested, so older server messages are
        // never fetched here.
        RequestHttp.inquirePushMessageListAccount(0, PAGE_INDEX, PAGE_SIZE, new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                Log.d(MessageDataManager.class.getSimpleName(), "getmessagefromnet is error:");

            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                final String datas = requestResult.datas;
                // JSON parsing and database work run on a new thread. The refresh event is posted
                // from that thread too, not from the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(MessageDataManager.class.getSimpleName(), "get message from net is success");
                        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder
                                = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
                        List<MessageFromNetWorkResult> results = JsonUtil.getList(datas, MessageFromNetWorkResult.class);
                        String messageId;
                        List<String> messageIds = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            try {
                                messageId = results.get(i).getMessageId();
                                // Null or empty ids are left out of the lookup, but their results
                                // are still walked in the loop below.
                                if (!StringUtils.isEmpty(messageId)) {
                                    messageIds.add(messageId);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                        List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> pushMessages;
                        if (messageIds.size() > 0) {
                            if (queryBuilder == null) {
                                Log.d(MessageDataManager.class.getSimpleName(), "queryBuilder is null");
                            } else {
                                // A single IN query finds local rows whose Data1 matches a server
                                // message id. Data1 is where savePushMessage stores the server id.
                                pushMessages = queryBuilder.where(PushMessageDao.Properties.Data1.in(messageIds)).list();
                                Log.d(MessageDataManager.class.getSimpleName(), "pushMessages size is" + pushMessages.size());
                                //是否存在新数据
                                boolean isHasNew = false;
                                // Every server result is compared with every matched local row, so
                                // one page costs at most 50 × 50 comparisons.
                                for (MessageFromNetWorkResult messageFromNetworkResult : results) {
                                    boolean isExist = false;
                                    for (PushMessage pushMessage : pushMessages) {
                                        Log.d(MessageDataManager.class.getSimpleName(), "pushMessages id is" + pushMessage.getMessageId());
                                        if (StringUtils.isEmpty(pushMessage.getData1())) {
                                            //如果为空，则删除数据
                                            YxDbUtils.getYxEducationDbHelper().delete(pushMessage);
                                            isExist = true;
                                            break;
                                        }
                                        if (pushMessage.getData1().equals(messageFromNetworkResult.getMessageId())) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        isHasNew = true;
                                        //不存在，则保存消息
                                        savePushMessage(
                                                messageFromNetworkResult.getReferenceId(),
                                                messageFromNetworkResult.getPluginCode(),
                                                messageFromNetworkResult.getTitle(),
                                                messageFromNetworkResult.getPluginName(),
                                                messageFromNetworkResult.getMessageId(),
                                                messageFromNetworkResult.getCreateDate(),
                                                messageFromNetworkResult.getUnread() == 1 ? false : true);
                                    }
                                }
                                // The event is sent when at least one server result had no local
                                // match, even if that save then returned null.
                                if (isHasNew) {
                                    //发送刷新的通知
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_event", "event_push_message_from_net_success");
                                    MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
                                }
                            }
                        } else {
                            Log.d(MessageDataManager.class.getSimpleName(), "get message from net is empty");
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * 保存推送消息PushMessage，消息已存在时返回null
     */
    public static com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage savePushMessage(String referenceId, String appKey, String content, String title, String messageId, String date, boolean isRead) {

        QueryBuilder<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> queryBuilder
                = YxDbUtils.getYxEducationDbHelper().queryBuilder(new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage());
        if (queryBuilder == null) {
            LoggerUtils.zrbUnWriteSd("push-message queryBuilder is null");
            return null;
        }
        List<com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage> pushMessageList
                = queryBuilder.where(PushMessageDao.Properties.Data1.eq(messageId)).list();
        // Matching on Data1 makes saving the same server id twice a no-op that returns null.
        if (pushMessageList.size() > 0) {
            LoggerUtils.zrbUnWriteSd("push-message message is exist");
            return null;
        }
        Log.d(MessageDataManager.class.getSimpleName(), "pushMessage is un db");
        ModuleMessageModel moduleMessageModel;

        QueryBuilder<ModuleMessageModel> modelQueryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new ModuleMessageModel());
        if (modelQueryBuilder == null) {
            Log.d(MessageDataManager.class.getSimpleName(), "modelQueryBuilder is null");
            return null;
        }
        List<ModuleMessageModel> models
                = modelQueryBuilder.where(ModuleMessageModelDao.Properties.ModuleName.eq(appKey)).list();
        moduleMessageModel = models.isEmpty() ? null : models.get(0);
        long moduleId;
        // A new module row starts with an unread count of 1 for an unread message and 0 for a read
        // one. An existing row is only incremented for an unread message.
        if (moduleMessageModel == null) {
            //没有该模块
            moduleMessageModel = new ModuleMessageModel();
            moduleMessageModel.setAccountId(SharePreferencesManager.getStudentId());
            moduleMessageModel.setModuleName(appKey);
            if (isRead) {
                moduleMessageModel.setUnreadCount(0);
            } else {
                moduleMessageModel.setUnreadCount(1);
            }
            // The module takes this message's date. Conversations are listed by UpdateDatetime
            // descending, so this decides where the module appears.
            moduleMessageModel.setUpdateDatetime(DateUtil.strToDate(date, DateUtil.PATTERN_2));
            moduleId = YxDbUtils.getYxEducationDbHelper().insert(moduleMessageModel);
        } else {
            //有该模块
            //只是针对未读数的处理
            if (!isRead) {
                moduleMessageModel.setUnreadCount(moduleMessageModel.getUnreadCount() + 1);
            }
            moduleMessageModel.setUpdateDatetime(DateUtil.strToDate(date, DateUtil.PATTERN_2));
            YxDbUtils.getYxEducationDbHelper().update(moduleMessageModel);
            moduleId = moduleMessageModel.getId();
        }
        //保存消息数据
        com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage pushMessage = new com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage();
        pushMessage.setAccountId(SharePreferencesManager.getStudentId());
        pushMessage.setContent(content);
        pushMessage.setContentType("yx:txt");
        if (isRead) {
            pushMessage.setIsRead(1);
        } else {
            pushMessage.setIsRead(0);
        }

        try {
            // If referenceId is not numeric, messageId stays unset, but the raw value is still
            // stored as the target.
            pushMessage.setMessageId(Long.valueOf(referenceId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        pushMessage.setData1(messageId);
        pushMessage.setModuleName(appKey);
        pushMessage.setModuleMessageModelId(moduleId);
        pushMessage.setTarget(referenceId);
        pushMessage.setTitle(title);
        // The message time is the parsed date copied from the module row, so the two always match
        // after a save.
        pushMessage.setUpdateDatetime(moduleMessageModel.getUpdateDatetime());
        long insertId = YxDbUtils.getYxEducationDbHelper().insert(pushMessage);
        LoggerUtils.zrbUnWriteSd("push-message: insert message id :" + insertId);
        // The id returned by insert is set on the object so callers can address this row.
        pushMessage.setId(insertId);
        return pushMessage;
    }

}
