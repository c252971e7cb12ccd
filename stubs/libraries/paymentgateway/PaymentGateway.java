// Stand-in for the payment gateway (the Razorpay checkout whose keys the app keeps as live_key and
// secret_key), which is billing and cannot be had here. It takes no money and answers every
// payment unpaid; only a test may set it to answer paid (the package-private field below).
package paymentgateway;

import java.util.UUID;

public final class PaymentGateway {

    /** The gateway's answer to one payment. */
    public interface PaymentListener {
        void onPaymentSuccess(String paymentId);

        void onPaymentError(String reason);
    }

    /** False: every payment is answered unpaid. Tests alone set it. */
    static boolean paid;

    private final String key, secret;

    public PaymentGateway(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /** Asks the payer (e-mail, mobile) for the amount and answers the listener. */
    public void pay(String amount, String email, String mobile, String description, PaymentListener listener) {
        if (key == null || key.isEmpty() || secret == null || secret.isEmpty()) {
            listener.onPaymentError("The payment gateway has no key");
        } else if (!paid) {
            listener.onPaymentError("Payment not completed");
        } else {
            listener.onPaymentSuccess("pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        }
    }
}
