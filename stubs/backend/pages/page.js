// The script of the stand-in's pages (see stubs/backend/BackendServer.java): runs what a page
// declares in data- attributes. data-call="object.method" with data-args (a JSON array) calls a
// JS interface of the app's web view, or the WVJB bridge for WebViewJavascriptBridge.*; a form is
// sent as JSON with the page's token, then data-done or data-failed follows (a link, or "#id" of an
// element to run); data-on="load" runs once the page has loaded.
(function () {
    function query(name) {
        var match = new RegExp('[?&]' + name + '=([^&#]*)').exec(location.search);
        return match ? decodeURIComponent(match[1]) : '';
    }

    function next(step) {
        if (step && step.charAt(0) === '#') {
            run(document.querySelector(step));
        } else if (step) {
            location.href = step;
        }
    }

    function show(element, answer) {
        var target = document.getElementById(element.getAttribute('data-show') || 'answer');
        if (target) {
            target.textContent = JSON.stringify(answer);
        }
    }

    function call(element) {
        var names = element.getAttribute('data-call').split('.');
        var args = JSON.parse(element.getAttribute('data-args') || '[]');
        if (names[0] === 'WebViewJavascriptBridge') {
            var send = function (bridge) {
                bridge[names[1]].apply(bridge, args.concat([function (answer) {
                    show(element, answer);
                }]));
            };
            if (window.WebViewJavascriptBridge) {
                send(window.WebViewJavascriptBridge);
            } else {
                (window.WVJBCallbacks = window.WVJBCallbacks || []).push(send);
            }
        } else {
            var target = window[names[0]];
            show(element, target[names[1]].apply(target, args));
        }
    }

    function submit(form) {
        var body = {};
        for (var i = 0; i < form.elements.length; i++) {
            if (form.elements[i].name) {
                body[form.elements[i].name] = form.elements[i].value;
            }
        }
        var request = new XMLHttpRequest();
        request.open(form.getAttribute('data-method') || 'POST', form.getAttribute('action'));
        request.setRequestHeader('Content-Type', 'application/json');
        request.setRequestHeader('Authorization', query('token'));
        request.onload = function () {
            next(request.status < 300 ? form.getAttribute('data-done') : form.getAttribute('data-failed'));
        };
        request.send(JSON.stringify(body));
    }

    function run(element) {
        if (element.hasAttribute('data-call')) {
            call(element);
        } else if (element.tagName === 'FORM') {
            submit(element);
        }
    }

    document.addEventListener('click', function (event) {
        var element = event.target.closest('[data-call]');
        if (element) {
            event.preventDefault();
            run(element);
        }
    });
    document.addEventListener('submit', function (event) {
        event.preventDefault();
        submit(event.target);
    });
    window.addEventListener('load', function () {
        var onLoad = document.querySelectorAll('[data-on=load]');
        for (var i = 0; i < onLoad.length; i++) {
            run(onLoad[i]);
        }
    });
})();
