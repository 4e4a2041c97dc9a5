package com.zenvavik.blushparlour.Activity;

import com.zenvavik.blushparlour.Bill.BillJsonResult;

/**
 * The server's status and message for the feedback form: the same reply as BillJsonResult.
 */
public class FeedbackJsonResult extends BillJsonResult {
}
