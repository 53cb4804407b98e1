/*
 * Has no fields of its own; the fixed serialVersionUID keeps serialized copies readable across
 * builds.
 */
package cn.uc.gamesdk.payment;

import java.io.Serializable;

/** What the game asks to be paid, handed between the screens as the extra cn.uc.gamesdk.paymentinfo. */
public class PaymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
