package models;

/**
 * One row of the wallet's recent transactions. debit "0" is a withdrawal; paymentStatus "1" means
 * the payment was approved.
 */
public class WalletTransaction {

    public String date;
    public String reason;
    public String points;
    public String debit;
    public String paymentStatus;

    public WalletTransaction(String date, String reason, String points, String debit, String paymentStatus) {
        this.date = date;
        this.reason = reason;
        this.points = points;
        this.debit = debit;
        this.paymentStatus = paymentStatus;
    }
}
