// JS side of the bridge in WVJBWebViewClient. The app injects this file when the page loads
// androidhttps://__bridge_loaded__. Messages to the app wait in a queue; the page signals
// androidhttps://__wvjb_queue_message__ and the app reads them with _fetchQueue(). Messages from
// the app come in through _handleMessageFromObjC. Both directions carry base64 of the UTF-8 JSON.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var defaultHandler = null;
    var nextId = 1;

    function encode(text) {
        return btoa(unescape(encodeURIComponent(text)));
    }

    function decode(text) {
        return decodeURIComponent(escape(atob(text)));
    }

    function signal() {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = 'androidhttps://__wvjb_queue_message__';
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            document.documentElement.removeChild(frame);
        }, 0);
    }

    function post(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        queue.push(message);
        signal();
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            respond = function (responseData) {
                post({ responseId: callbackId, responseData: responseData });
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        } else if (window.console) {
            console.log('WebViewJavascriptBridge: no handler for ' + message.handlerName);
        }
    }

    var bridge = {
        init: function (messageHandler) {
            defaultHandler = messageHandler;
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            var message = { handlerName: handlerName };
            if (data !== undefined) {
                message.data = data;
            }
            post(message, responseCallback);
        },
        send: function (data, responseCallback) {
            post({ data: data }, responseCallback);
        },
        _fetchQueue: function () {
            if (queue.length === 0) {
                return '';
            }
            var text = JSON.stringify(queue);
            queue = [];
            return encode(text);
        },
        _handleMessageFromObjC: function (encoded) {
            var message = JSON.parse(decode(encoded));
            setTimeout(function () {
                dispatch(message);
            }, 0);
        }
    };
    window.WebViewJavascriptBridge = bridge;

    var waiting = window.WVJBCallbacks || [];
    delete window.WVJBCallbacks;
    for (var i = 0; i < waiting.length; i++) {
        waiting[i](bridge);
    }
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady', false, false);
    event.bridge = bridge;
    document.dispatchEvent(event);
})();
