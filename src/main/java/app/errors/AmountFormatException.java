/*
 * Exception holding an amount string that could not be parsed; toString reports it after "Wrong
 * Amount format ".
 */
package app.errors;

public class AmountFormatException extends Exception {
    private String amount;

    public AmountFormatException(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "Wrong Amount format " + getAmount();
    }
}
