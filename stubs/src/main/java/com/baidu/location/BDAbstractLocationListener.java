// Stand-in for Baidu location (com.baidu.location): base class form of BDLocationListener.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
