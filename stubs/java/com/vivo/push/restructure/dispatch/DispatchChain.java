// Stand-in for the vivo Push SDK (com.vivo.push.restructure.dispatch.DispatchChain), package-private as in the SDK,
// whose ClientDispatchNode the app ships: the chain a node belongs to.
package com.vivo.push.restructure.dispatch;

class DispatchChain {
}
