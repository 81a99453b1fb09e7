/*
 * Runs audio capture as a started service. An intent whose action extra is 0 builds, prepares and
 * starts a MediaRecorder kept in the companion object, and action 1 stops it. Outcomes go out as
 * local broadcasts with a code: 1 started, 2 requested stop, -1 failure or low memory, -2 phone
 * call. While recording, updateTick broadcasts the tick value each second, and a call, low memory
 * or recorder error ends the recording through stopRecording, which also stops the service.
 */
package com.zenmelin.oao.service

import android.app.KeyguardManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util2.LogUtils
import app.live.auction.ViewActionTask
import java.io.IOException

class RecordingManager : Service(), MediaRecorder.OnErrorListener {
    private val handler = Handler()
    private var telephonyManager: TelephonyManager?= null
    private var wakeLock: PowerManager.WakeLock? = null
    private var isRecording = false

    private val tick = ViewActionTask(this, 27)

    /**
     * Any state other than idle, that is ringing or off-hook, ends the recording with code -2.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                stopRecording(-2)
            }
        }
    }

    override fun onLowMemory() {
        stopRecording(-1)
        super.onLowMemory()
    }

    override fun onCreate() {
        super.onCreate()

        // The companion is cleared on every creation, so the first start intent builds a new
        // recorder instead of being skipped.
        recorder = null
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        val pm: PowerManager? = getSystemService(Context.POWER_SERVICE) as PowerManager?
        wakeLock = pm?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "longtulrs:recording"
        )

        val kl = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
    }

    override fun onDestroy() {
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        // Only a held lock is released, because the timed acquire may already have lapsed and
        // releasing an unheld lock throws.
        wakeLock?.takeIf { it.isHeld }?.release()

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one without an action extra, changes nothing and falls back to the
        // default return value.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }

        val bundle = intent.extras
        if (bundle == null || !bundle.containsKey("action")) {
            return super.onStartCommand(intent, flags, startId)
        }

        when(bundle.getInt("action", -1)) {
            0 -> {
                val path = bundle.getString("path")
                val highQuality = bundle.getBoolean("highQuality", true)
                LogUtils.debugFormat("RecordingManager", "start to recording audio")
                // A start request while a recorder exists is ignored and sends no broadcast.
                if (recorder == null) {
                    LogUtils.debugFormat("RecordingManager", "start to recording audio【reset all】")
                    val recorder = MediaRecorder()
                    // MediaRecorder needs the source, then the format, then the encoder and output
                    // file before prepare; any other order throws IllegalStateException.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    recorder.setAudioChannels(1)
                    recorder.setOutputFile(path)
                    if (highQuality) {
                        // With highQuality this is 44100 Hz mono at 192000 bit/s. Without it, the
                        // encoder's own defaults apply.
                        recorder.setAudioSamplingRate(44100)
                        recorder.setAudioEncodingBitRate(192000)
                    }
                    recorder.setOnErrorListener(this)
                    // The recorder is published before prepare so that both failure paths can
                    // release it through the companion.
                    Companion.recorder = recorder
                    try {
                        recorder.prepare()
                    } catch (e: IOException) {
                        LogUtils.debugFormat("RecordingManager", "start to recording audio【prepare failed】")
                        // This is sent before the recorder is cleared, so its state extra is still
                        // true alongside code -1.
                        sendStateBroadcast(-1)
                        Companion.recorder?.run {
                            reset()
                            release()
                        }
                        Companion.recorder = null
                        return START_STICKY
                    }
                    try {
                        Companion.recorder?.start()
                    } catch (e: RuntimeException) {
                        LogUtils.debugFormat("RecordingManager", "start to recording audio【start failed】")
                        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager?;
                        // A start failure while the audio mode is MODE_IN_CALL is reported as -2,
                        // the same code the call listener uses. Any other failure is -1.
                        if (am != null && am.getMode() == AudioManager.MODE_IN_CALL) {
                            sendStateBroadcast(-2)
                        } else {
                            sendStateBroadcast(-1)
                        }

                        Companion.recorder?.run {
                            reset()
                            release()
                        }
                        Companion.recorder = null
                        return START_STICKY;
                    }
                    LogUtils.debugFormat("RecordingManager", "start to recording audio【start success】")
                    recordTickTime = 0
                    // The partial wake lock keeps the CPU awake only for this 200000 ms timeout,
                    // so it lapses after 200 seconds even if recording continues.
                    wakeLock?.acquire(200000)
                    isRecording = true
                    updateTick()
                    sendStateBroadcast(1)
                }
            }
            1 -> stopRecording(2)
        }

        return START_STICKY
    }

    /**
     * The state broadcast is sent only if a recorder existed, and only after the recorder is
     * cleared, so its state extra is false. The service stops in every case, even when nothing was
     * recording.
     */
    private fun stopRecording(code: Int) {
        LogUtils.debugFormat("RecordingManager", "stop to recording audio")
        isRecording = false
        updateTick()
        recorder?.run {
            try {
                // stop throws if no valid audio was captured, for example right after start. The
                // error is dropped so that release still runs.
                stop()
            }
            catch (e: Exception) { }
            release()
            recorder = null
            sendStateBroadcast(code)
        }
        stopSelf()
    }

    /**
     * While recording, this broadcasts recordTickTime on broadcast_action_tick and reposts tick
     * one second later. Otherwise it removes any pending tick, which ends the loop.
     */
    fun updateTick() {
        if (isRecording) {
            val broadcastManager = LocalBroadcastManager.getInstance(this@RecordingManager)
            val actionState = Intent("broadcast_action_tick")
            actionState.putExtra("tick", recordTickTime)
            broadcastManager.sendBroadcast(actionState)
            handler.postDelayed(tick, 1000)
        }
        else {
            handler.removeCallbacks(tick)
        }

        isRecordingActive = isRecording

    }

    private fun sendStateBroadcast(code: Int) {
        val actionState = Intent("broadcast_action_name")
        actionState.putExtra("broadcast_action_state", recorder != null)
        actionState.putExtra("broadcast_action_code", code)
        LocalBroadcastManager.getInstance(this@RecordingManager).sendBroadcast(actionState)
    }

    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        LogUtils.debugFormat("RecordingManager", "recording audio error【error:$what extra:$extra")
        stopRecording(-1)
    }

    companion object {
        /**
         * Companion fields are process-wide, so they outlive each service instance and can be read
         * without binding.
         */
        var recorder: MediaRecorder? = null
        var isRecordingActive = false
        var recordTickTime = 0L
    }
}
