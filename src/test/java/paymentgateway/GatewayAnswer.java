package paymentgateway;

/** Tests alone switch the payment gateway stand-in from its unpaid answer to paid, and back. */
public final class GatewayAnswer {

    public static void paid(boolean paid) {
        PaymentGateway.paid = paid;
    }
}
