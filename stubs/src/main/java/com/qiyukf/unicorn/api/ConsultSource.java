// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): where a support chat was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
}
