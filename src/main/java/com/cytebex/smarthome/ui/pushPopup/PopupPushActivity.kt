/*
 * Acts as a pass-through screen for tapped push notifications. It hands each incoming intent,
 * whether at creation or on reuse, to a PopupNotifyClick helper whose listener is this activity,
 * and the helper answers through one of three callbacks. A recognised system notice brings the app
 * forward through startApp; a non-push or unparsable intent just closes the screen. startApp skips
 * launching when the app manager reports the app active. Otherwise it starts the package's
 * launcher activity, found by getStartAppByLauncher, from the application context. Each callback
 * ends in finish, so the screen does not stay open.
 */
package com.cytebex.smarthome.ui.pushPopup

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson2.JSONObject
import com.alibaba.sdk.android.push.popup.OnPushParseFailedListener
import com.alibaba.sdk.android.push.popup.PopupNotifyClick
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener
import com.lanbetix.mobile.base.BaseApplication
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.utils.LogUtil

/**
 * 推送通知点击后的中转Activity
 * 在onCreate和onNewIntent中交给PopupNotifyClick解析intent，SDK会回调相应方法，处理后拉起app并关闭自身
 */
class PopupPushActivity : Activity(), PopupNotifyClickListener, OnPushParseFailedListener {
    private val TAG = "PopupPushActivity"
    /**
     * The helper is built with this activity as its listener, so its parse results arrive in the
     * callback overrides below; one instance serves both onCreate and onNewIntent.
     */
    private val mPopupNotifyClick = PopupNotifyClick(this)


    /**
     * 在生命周期onCreate中调用PopupNotifyClick的onCreate方法，这样SDK会解析截获的intent并回调相应方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: ")
        mPopupNotifyClick.onCreate(this, this.intent)
    }

    /**
     * 在生命周期onNewIntent中调用onNewIntent方法，这样SDK会解析截获的intent并回调相应方法
     * @param intent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent: ")
        // Covers reuse of an existing instance: a new notification arrives here instead of in
        // onCreate and is passed straight to the helper.
        mPopupNotifyClick.onNewIntent(intent)
    }

    /**
     * @param title    消息标题
     * @param summary  消息内容
     * @param extMap   额外的参数
     */
    override fun onSysNoticeOpened(title: String, summary: String, extMap: Map<String, String>) {
        Log.d(TAG, "onSysNoticeOpened: ")
        // Title, summary and extMap are not read; every opened system notice leads to the same
        // launch and close.
        startApp()
        //跳转到app
        finish()
    }

    /**
     * 通知数据不是推送数据，直接关闭
     * @param intent
     */
    override fun onNotPushData(intent: Intent) {
        Log.d(TAG, "onNotPushData: ")
        finish()
    }

    /**
     * 解析推送通知出错
     *
     * @param intent
     */
    override fun onParseFailed(intent: Intent) {
        //解析推送通知的额外参数出错
        Log.d(TAG, "onParseFailed: ")
        finish()
    }

    fun startApp() {
        // 判断app是否处于活动状态，是则不再拉起
        val activityManager = BaseApplication.getAppManager()
        // An already active app is not relaunched, so tapping a notification while using the app
        // only closes this screen.
        if (activityManager.isActive) return
        // 通过launcher入口拉起app
        val application = BaseApplication.getApplication()
        // Started from the application context because this activity finishes right after; the
        // component intent carries FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
        application.startActivity(getStartAppByLauncher(application, application.packageName))
    }

    fun getStartAppByLauncher(context: Context, packageName: String): Intent? {
        // 查询launcher入口Activity并构造启动intent，失败时退回getLaunchIntentForPackage
        try {
            // An unknown package makes getPackageInfo throw; the catch below then leads to the
            // fallback.
            val pi = context.packageManager.getPackageInfo(packageName, 0)
            val resolveIntent = Intent("android.intent.action.MAIN", null)
            resolveIntent.addCategory("android.intent.category.LAUNCHER")
            resolveIntent.setPackage(pi.packageName)
            val apps = context.packageManager.queryIntentActivities(resolveIntent, 0)
            // Only the first launcher match is used; an empty result makes next() throw
            // NoSuchElementException, which is caught as well.
            val ri = apps.iterator().next()
            if (ri != null) {
                val packageName = ri.activityInfo.packageName
                val className = ri.activityInfo.name
                val intent = Intent(Intent.ACTION_MAIN)
                // 设置ComponentName参数1:packagename参数2:MainActivity路径
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName(packageName, className)
                // These are the flags of a launcher tap, so an existing task of the app is brought
                // forward.
                intent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.component = cn
                return intent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception; the platform launch intent can be null when the package
        // has no launcher entry.
        return context.packageManager.getLaunchIntentForPackage(packageName)
    }

    /**
     * 解析P2P凭据并以字符串格式存储
     */
    private fun parseP2PLicense(data: JSONObject, deviceBean: DoorBean, tag: String) {
        try {
            data.getJSONObject("p2plicense")?.apply {
                // 直接存储为字符串格式
                deviceBean.iapiLicense = getString("apLicense")
                deviceBean.idid = getString("did")
                deviceBean.iinitString = getString("initialString")
                deviceBean.iKey = getString("csKey")


                // 添加数据验证日志
                LogUtil.d(tag, "P2P凭据解析成功: " +
                        "apLicense=${deviceBean.iapiLicense?.take(8)}***, " +
                        "did=${deviceBean.idid}, " +
                        "initialString=${deviceBean.iinitString?.take(10)}***, " +
                        "csKey=${deviceBean.iKey?.take(4)}***")

                // 检查是否有空字段
                val missingFields = mutableListOf<String>().apply {
                    if (deviceBean.iapiLicense.isNullOrEmpty()) add("apLicense")
                    if (deviceBean.idid.isNullOrEmpty()) add("did")
                    if (deviceBean.iinitString.isNullOrEmpty()) add("initialString")
                    if (deviceBean.iKey.isNullOrEmpty()) add("csKey")
                }
                if (missingFields.isNotEmpty()) {
                    LogUtil.w(tag, "P2P凭据字段缺失: ${missingFields.joinToString(", ")}")
                }
            } ?: LogUtil.w(tag, "推送中缺少p2plicense对象")
        } catch (e: Exception) {
            LogUtil.w(tag, "解析p2plicense失败: ${e.message}")
        }
    }

}
