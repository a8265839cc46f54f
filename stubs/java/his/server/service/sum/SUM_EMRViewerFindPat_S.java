// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.sum;

import his.server.service.psy.PSY_EMRViewerFindPat_S;

/**
 * Stands in for the server's patient search of the summary screens: as
 * psy.PSY_EMRViewerFindPat_S, with the birth date in the ROC calendar (YYYMMDD).
 */
public class SUM_EMRViewerFindPat_S extends PSY_EMRViewerFindPat_S {
	protected String birth(String yyyymmdd) {
		return String.format("%03d", Integer.parseInt(yyyymmdd.substring(0, 4)) - 1911) + yyyymmdd.substring(4);
	}
}
