/* Stand-in for the conference client: answers a request; nothing here sends requests. */
package com.zenvotro.gxo;

public interface GMS_MessageReplyer {
}
