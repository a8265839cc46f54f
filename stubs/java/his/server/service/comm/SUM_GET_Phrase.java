// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

/**
 * Stands in for the server's phrases of the summaries (phrases.tsv, kind SUM); as
 * comm.PSY_GET_Phrase.
 */
public class SUM_GET_Phrase extends PSY_GET_Phrase {
	String kind() {
		return "SUM";
	}
}
