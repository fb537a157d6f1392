/*
 * Declares the three HELOC email sends; the implementation returns the client's response or Error
 * instead of throwing.
 */
package com.renmelia.ws.client;

import com.drateza.bank.tp.ws.client.exception.WebServiceException;

public interface IExactTargetService {
	public String helocLoanSummary(HELOCLoanSummaryEmail loanApplicationVO) throws WebServiceException;

	public String helocOfferEmail(HELOCOfferEmail offerEmail) throws WebServiceException;
	
	public String helocWithdrawEmail(HELOCLoanSummaryEmail loanApplicationVO) throws WebServiceException;

}
