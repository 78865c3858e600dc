package unnamed

import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import common.trackEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The app's billing (TaggedHolder's billing role) over Google Play Billing: it keeps the purchase
 * options that the premium page shows and the stored purchase type that AppState.premState()
 * reads. Where the Play Store is missing, the store never connects and nothing is bought.
 */
class BillingHelper(private val host: MainActivity) : PurchasesUpdatedListener, BillingClientStateListener {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(host)
    val state = MutableStateFlow(WidgetConfig(prefs.getString(PURCHASE_TYPE, "") ?: ""))
    val connection: BillingClient = BillingClient.newBuilder(host).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    private val products = HashMap<String, ProductDetails>()

    /** Clears the stored purchase type, then connects; the purchases found store it again. */
    fun connectBilling() {
        setPurchaseType("")
        if (connection.isReady) onBillingConnected() else connection.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingResponseCode.OK) onBillingConnected()
        else Log.w(TAG, result.debugMessage)
    }

    override fun onBillingServiceDisconnected() = Unit

    /** Reads back, for each product type, what is bought and whether the product is offered. */
    private fun onBillingConnected() = PRODUCTS.forEach { (type, id) ->
        connection.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), this::onPurchasesUpdated)
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
        connection.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, list ->
            val details = list.firstOrNull()?.also { products[type] = it }
            state.update {
                if (type == ProductType.SUBS) it.copy(subsEnabled = details != null, subsTitle = details?.title)
                else it.copy(inAppEnabled = details != null, inAppTitle = details?.title)
            }
        }
    }

    /** Starts the store's purchase of the product of type; without the store the user is told. */
    fun purchase(type: String) {
        val details = products[type]
        if (!connection.isReady || details == null) {
            Toast.makeText(host, R.string.billing_unavailable, Toast.LENGTH_LONG).show()
            return
        }
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        connection.launchBillingFlow(host, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
            PRODUCTS.entries.firstOrNull { it.value in purchase.products }?.let { setPurchaseType(it.key) }
            if (!purchase.isAcknowledged) connection.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), this::onPurchaseAck)
        }
    }

    /** Code 0 tells the user that premium is unlocked; any other code is only logged. */
    private fun onPurchaseAck(result: BillingResult) = host.runOnUiThread {
        if (result.responseCode == BillingResponseCode.OK) Toast.makeText(host, R.string.cl_premium_unlocked, Toast.LENGTH_LONG).show()
        else host.trackEvent("iao", "ack_fail")
    }

    /** Stores the purchase type ("" for none) in the state and in the preferences. */
    fun setPurchaseType(type: String) {
        state.update { it.copy(type = type) }
        prefs.edit().putString(PURCHASE_TYPE, type).apply()
    }

    companion object {
        private const val TAG = "BillingHelper"
        const val PURCHASE_TYPE = "purchase_type"
        /** The store's product of each type. */
        val PRODUCTS = mapOf(ProductType.SUBS to "premium_subs", ProductType.INAPP to "premium")
    }
}
