/*
 * Builds the full-screen pack detail banner when the detail request returns. A failed or empty
 * result only raises a toast. A usable result inflates the banner over the top activity's decor
 * view and stores it and its countdown text in the shared helper. It then loads the artwork and
 * wires the close, image and buy clicks. Whatever the outcome, the loading dialog held by the
 * helper is dismissed at the end.
 */
package limittime

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bus.AppExecutors
import app.handlers.ViewActionClickListener
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.image3.ImageUrlBuilder
import app.util2.LogUtils
import app.util2.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.payment.PayRequest
import com.zenmelin.oao.module.payment.PaymentMethodDialog
import com.zenmelin.oao.module.payment.limitpack.LimitPackResult
import com.zenmelin.oao.module.payment.limitpack.LimitTimePackHelper
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import io.reactivex.rxjava3.functions.Consumer
import payment.RedPocketType
import java.io.File

class PackDetailSuccessHandler(private val helper: LimitTimePackHelper) : Consumer<Result<LimitPackResult>> {

    override fun accept(result: Result<LimitPackResult>) {
        // Null data covers both a failed result and a successful one with no payload.
        val data = if (result.isSuccess()) result.data else null
        if (data == null) {
            LogUtils.debugFormat("LimitTimePackHelper", "RequestLimitPackDetailInfo Error:${result.msg}")
            // An empty message falls back to the default retry text.
            val msg = result.msg.toString().ifEmpty { "请求失败，请稍候重试" }
            ToastUtil.showToastIfReady(msg)

        } else {
            val product = data.buyProduct

            val activity = ActivityStack.getInstance().getTopBaseActivity()
            // A banner is attached only to a live activity; otherwise nothing is shown, but the
            // dialog is still dismissed below.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val decorView = activity.window?.decorView as? ViewGroup
                if (decorView != null) {
                    // Drops any earlier banner first, so repeated detail requests never stack two
                    // banners.
                    helper.removeBannerView()

                    val bannerView = LayoutInflater.from(decorView.context).inflate(R.layout.layout_limit_time_pack_detail, decorView, false)
                    helper.bannerView = bannerView
                    val imageView: ImageView = bannerView.findViewById(R.id.limit_pack_bg)
                    // Kept in the helper so updateCountdownText can refresh the banner while the
                    // timer runs.
                    helper.bannerText = bannerView.findViewById(R.id.limit_pack_time)
                    val priceView: TextView = bannerView.findViewById(R.id.limit_pack_price)
                    val originPriceView: TextView = bannerView.findViewById(R.id.limit_pack_origin)
                    val btnView: View = bannerView.findViewById(R.id.btnView)

                    originPriceView.paint.isStrikeThruText = true
                    // Prices are converted to float and then truncated toward zero, so 6.9 shows
                    // as ¥6.
                    priceView.text = "¥${product.price.toFloat().toInt()}"
                    originPriceView.text = "¥${product.originPrice.toFloat().toInt()}"

                    // 网络地址先经 ImageUrlBuilder 处理，其余类型交给 GlideApp
                    val imageSource: Any? = data.imgUrl
                    if (imageSource is String && (imageSource.startsWith("http://") || imageSource.startsWith("https://"))) {
                        val urlBuilder = ImageUrlBuilder(imageSource)
                        urlBuilder.prepare()
                        val builder = Glide.with(imageView).load(ImageUrlBuilder.build(urlBuilder))
                        val options = RequestOptions()
                        options.transform(RoundedCorners(dpToPx(10)))
                        val drawable = ColorDrawable(0xFFD9CBBE.toInt())
                        options.error(drawable)
                        options.fallback(drawable)
                        options.placeholder(drawable)
                        builder.apply(options).into(imageView)
                    } else {
                        val context = imageView.context
                        // Skips loading when the view's context is an activity that is already
                        // finishing or destroyed.
                        if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                            val requests = GlideApp.with(imageView)
                            // The branches pick the typed load overload that matches each source
                            // type; anything else, null included, takes the last branch.
                            val request: GlideRequest<Drawable> = when (imageSource) {
                                is String -> requests.load(imageSource)
                                is Int -> requests.load(imageSource)
                                is Uri -> requests.load(imageSource)
                                is File -> requests.load(imageSource)
                                is Drawable -> requests.load(imageSource)
                                is Bitmap -> requests.load(imageSource)
                                is ByteArray -> requests.load(imageSource)
                                else -> requests.load(imageSource)
                            }
                            // Uses the same 10 dp rounding and flat placeholder, error and
                            // fallback colour as the network branch.
                            val options = RequestOptions()
                            options.transform(RoundedCorners(dpToPx(10)))
                            val drawable = ColorDrawable(0xFFD9CBBE.toInt())
                            options.error(drawable)
                            options.fallback(drawable)
                            options.placeholder(drawable)
                            request.apply(options).into(imageView)
                        }
                    }

                    // Clicks that reach the banner's own root, rather than the image or the
                    // button, remove it.
                    bannerView.setDelayClickListener {
                        // 关闭页面
                        helper.removeBannerView()
                    }

                    imageView.setOnClickListener(ViewActionClickListener(9))

                    btnView.setDelayClickListener {
                        // The top activity is looked up again at click time, because it may have
                        // changed since the banner was shown; an activity that is not a
                        // FragmentActivity cannot host the payment dialog, so the click does
                        // nothing.
                        val fragmentActivity = ActivityStack.getInstance().getTopBaseActivity() as? FragmentActivity
                        if (fragmentActivity != null && !fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
                            val payRequest = PayRequest(product.productId, product.price.toFloat(), RedPocketType.DEFAULT)
                            val paymentDialog = PaymentMethodDialog.newInstance(payRequest)
                            paymentDialog.setGravity(Gravity.CENTER)
                            // Only a successful payment goes on; a failure leaves the banner in
                            // place.
                            paymentDialog.onResult = { success: Boolean ->
                                if (success) {
                                    // A non-cancelable processing dialog covers the 1.5 s wait,
                                    // and it is stored in the helper.
                                    val dialog = DialogUtils.showProcessingDialog(fragmentActivity, null, false)
                                    helper.dialog = dialog
                                    AppExecutors.postDelayed(1500L) {
                                        // The pack is bought: the banner and timer go and its goods are shown.
                                        helper.release(false)
                                        // Each pack item becomes a PropPreviewInfo built from its
                                        // metaId, type and amount.
                                        PackGoodsDialog(fragmentActivity, data.items.map { PropPreviewInfo(it.metaId, it.type, it.amount) }).show()
                                    }
                                }
                            }
                            paymentDialog.paymentPresenter.rechargeTitle = "购买礼包"
                            paymentDialog.show(fragmentActivity.supportFragmentManager, "limit-time-pack")
                        }
                    }

                    // A width and height of -1 mean MATCH_PARENT, so the banner covers the whole
                    // window.
                    decorView.addView(bannerView, -1, -1)
                    decorView.setVisibleIf(true)

                    // Paints the current remaining time at once instead of waiting for the next
                    // timer tick.
                    helper.updateCountdownText(helper.remainingSeconds)
                }
            }
        }

        // Runs after both branches and closes the loading dialog that the entry click opened.
        helper.dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
