// Stand-in for the report listener type of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is
// not here; the stand-in manager reports nothing to it.
package com.vivo.ic.dm;

public interface DataReportListener {
}
