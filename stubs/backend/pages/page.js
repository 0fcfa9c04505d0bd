// The script of the stand-in's pages (see stubs/backend/BackendServer.java): runs what a page
// declares in data- attributes. data-call="object.method" with data-args (a JSON array) calls a
// JS interface of the app's web view, or the WVJB bridge for WebViewJavascriptBridge.*; a form is
// sent as JSON with the page's token (or data-token's value), then data-done or data-failed follows (a link, or "#id" of an
// element to run); data-on="load" runs once the page has loaded. The answer of a call shows in
// the element of id data-show (else "answer"; data-show="" awaits none); a "$name" value in
// data-args is the page's field of that name, and "$id.path" the value at that dotted path in the
// answer shown in that element.
(function () {
    function resolve(value) {
        if (Array.isArray(value)) {
            return value.map(resolve);
        }
        if (value && typeof value === 'object') {
            var copy = {};
            Object.keys(value).forEach(function (key) {
                copy[key] = resolve(value[key]);
            });
            return copy;
        }
        if (typeof value !== 'string' || value.charAt(0) !== '$') {
            return value;
        }
        var field = document.querySelector('[name="' + value.substring(1) + '"]');
        if (field) {
            return field.value;
        }
        var path = value.substring(1).split('.');
        var element = document.getElementById(path.shift());
        return path.reduce(function (at, key) {
            return at == null ? null : at[key];
        }, element && element.textContent ? JSON.parse(element.textContent) : null);
    }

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
        var args = resolve(JSON.parse(element.getAttribute('data-args') || '[]'));
        if (names[0] === 'WebViewJavascriptBridge') {
            // data-show="" calls without waiting for an answer.
            var send = function (bridge) {
                bridge[names[1]].apply(bridge, element.getAttribute('data-show') === '' ? args : args.concat([function (answer) {
                    show(element, answer);
                }]));
            };
            if (window.WebViewJavascriptBridge) {
                send(window.WebViewJavascriptBridge);
            } else if (window.WVJBCallbacks) {
                window.WVJBCallbacks.push(send);
            } else {
                // Asks the app for its bridge script, which runs the callbacks once it is in.
                window.WVJBCallbacks = [send];
                var frame = document.createElement('iframe');
                frame.style.display = 'none';
                frame.src = 'androidhttps://__bridge_loaded__';
                document.documentElement.appendChild(frame);
            }
        } else {
            // A JS interface of the app takes strings: an object goes as its JSON.
            var target = window[names[0]];
            show(element, target[names[1]].apply(target, args.map(function (arg) {
                return arg !== null && typeof arg === 'object' ? JSON.stringify(arg) : arg;
            })));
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
        request.setRequestHeader('Authorization', form.hasAttribute('data-token') ? resolve(form.getAttribute('data-token')) : query('token'));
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
