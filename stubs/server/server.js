// Stand-in for the app's backend: the ad settings, banner and device token services, the cricket
// data (live line, upcoming matches, players, match stats) and the chat API with its socket.io side.
// Accounts, messages and device tokens live in memory; match and ad data are read from the JSON
// files in STUB_DATA (default ./data) on every request, so editing a file changes the next reply.
// The pictures that those files name are plain placeholders in ./images, served where the app
// loads them from; the promo banner's host has no port in the app, so the stand-in answers on
// port 80 as well.

const http = require('http');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const PORT = Number(process.env.PORT) || 3001;
const BANNER_PORT = 80;
const DATA_DIR = process.env.STUB_DATA ? path.resolve(process.env.STUB_DATA) : path.join(__dirname, 'data');

const users = [];        // {id, username, password, email, app, token, firstName, lastName, phoneNumber}
const messages = [];     // {createdAt, fromUser, toUser, username, message}, oldest first
const deviceTokens = []; // {package_name, device_token}
let nextUserId = 1;
let io;

function readData(name) {
    return JSON.parse(fs.readFileSync(path.join(DATA_DIR, name), 'utf8'));
}

function userRoom(userId) {
    return 'user:' + userId;
}

function findUser(id) {
    return users.find((u) => String(u.id) === String(id));
}

function isBetween(m, a, b) {
    return (m.fromUser === a && m.toUser === b) || (m.fromUser === b && m.toUser === a);
}

function page(list, query) {
    const offset = parseInt(query.offset, 10) || 0;
    const limit = query.limit === undefined ? list.length : parseInt(query.limit, 10) || 0;
    return list.slice(offset, offset + limit);
}

/** The app's picture paths, each with the folder of ./images that holds its files. */
const IMAGE_FOLDERS = {'images/teams': 'teams', 'images/players': 'players', 'global/uploads/banner': 'banners'};

/** The file of a picture path, or null where the stand-in holds no picture of that name. */
function imageFile(pathname) {
    const slash = pathname.lastIndexOf('/');
    const folder = IMAGE_FOLDERS[pathname.slice(0, slash)];
    if (!folder) return null;
    const file = path.join(__dirname, 'images', folder, path.basename(pathname));
    return fs.existsSync(file) && fs.statSync(file).isFile() ? file : null;
}

/** Each handler takes the parsed query and body and returns [httpStatus, replyObject]. */
const routes = {
    'POST api/services/getDataByPackageName': (q, body) => {
        const entries = readData('ads.json')[body.package_name];
        if (!entries) return [200, {status: 0, message: 'No data found for this package'}];
        return [200, {status: 1, message: 'Data found', result: entries}];
    },

    'POST api/services/listBanner': (q, body) => {
        const banners = readData('banners.json')[body.package_name];
        if (!banners) return [200, {status: 0, message: 'No banner found for this package'}];
        return [200, {status: 1, message: 'Banner list', result: banners}];
    },

    'POST api/services/addDeviceToken': (q, body) => {
        if (!body.package_name || !body.device_token) {
            return [200, {status: 0, message: 'package_name and device_token are required'}];
        }
        if (!deviceTokens.some((t) => t.package_name === body.package_name && t.device_token === body.device_token)) {
            deviceTokens.push({package_name: body.package_name, device_token: body.device_token});
        }
        return [200, {status: 1, message: 'Token saved'}];
    },

    'GET LiveLine': () => {
        const live = readData('liveline.json');
        return [200, [{
            jsondata: JSON.stringify({jsondata: live.jsondata}),
            jsonruns: JSON.stringify({jsonruns: live.jsonruns}),
        }]];
    },

    'GET upcomingMatches': () => [200, {success: true, AllMatch: readData('matches.json')}],

    'GET GetAllPlayers': () => [200, {success: true, Playerslist: readData('players.json')}],

    'POST MatchStats': (q, body) => {
        const items = readData('matchstats.json').filter((s) => String(s.MatchId) === String(body.MatchId));
        if (items.length === 0) return [200, {success: false, msg: 'No stats for match ' + body.MatchId, Matchst: []}];
        return [200, {success: true, msg: 'Match stats', Matchst: items}];
    },

    'POST ForgotPassword': (q, body) => {
        const email = String(body.useremail || '').toLowerCase();
        if (email && users.some((u) => String(u.email).toLowerCase() === email)) {
            return [200, {success: true, message: 'Login details have been sent to ' + body.useremail}];
        }
        return [200, {success: false, message: 'No account with this email'}];
    },

    'POST users/create': (q, body) => {
        const name = String(body.username || '').toLowerCase();
        if (users.some((u) => u.username.toLowerCase() === name)) {
            return [409, {success: false, message: 'Username already exists'}];
        }
        const user = {
            id: nextUserId++,
            username: String(body.username || ''),
            password: String(body.password || ''),
            email: body.email || '',
            app: body.app || '',
            token: body.token || '',
            firstName: body.firstName || '',
            lastName: body.lastName || '',
            phoneNumber: body.phoneNumber || '',
        };
        users.push(user);
        return [200, {success: true, message: 'User created', data: [{id: user.id}]}];
    },

    'POST users/login': (q, body) => {
        const name = String(body.username || '').toLowerCase();
        const user = users.find((u) => u.username.toLowerCase() === name && u.password === String(body.password));
        if (!user) return [200, {success: false, message: 'Invalid username or password'}];
        if (body.token) user.token = body.token;
        return [200, {success: true, message: 'Login successful', data: [{id: user.id}]}];
    },

    'GET chat/getMessages': (q) => {
        const list = q.toUser
            ? messages.filter((m) => m.toUser !== '' && isBetween(m, String(q.userId), String(q.toUser)))
            : messages.filter((m) => m.toUser === '');
        return [200, {success: true, data: page(list.slice().reverse(), q)}];
    },

    'GET chat/getRecentChats': (q) => {
        const me = String(q.userId);
        const seen = new Set();
        const data = [];
        for (let i = messages.length - 1; i >= 0; i--) {
            const m = messages[i];
            if (m.toUser === '' || (m.fromUser !== me && m.toUser !== me)) continue;
            const partner = m.fromUser === me ? m.toUser : m.fromUser;
            if (seen.has(partner)) continue;
            seen.add(partner);
            const account = findUser(partner);
            const username = account ? account.username : (m.fromUser === partner ? m.username : '');
            data.push({username: username, fromuser: m.fromUser, touser: m.toUser, message: m.message});
        }
        return [200, {success: true, data: data}];
    },

    'POST chat/sendMessage': (q, body) => {
        const fromUser = String(body.userId);
        const toUser = body.toUser ? String(body.toUser) : '';
        messages.push({
            createdAt: new Date().toISOString(),
            fromUser: fromUser,
            toUser: toUser,
            username: body.username,
            message: body.message,
        });
        if (toUser === '') {
            const sockets = io.of('/').sockets;
            Object.keys(sockets).forEach((id) => {
                if (sockets[id].userId !== fromUser) {
                    sockets[id].emit('openChat', {message: body.message, userId: fromUser, username: body.username});
                }
            });
        } else {
            io.to(userRoom(toUser)).emit('singleChat',
                {message: body.message, userId: fromUser, toUser: toUser, username: body.username});
        }
        return [200, {success: true, message: 'Message sent'}];
    },

    'DELETE chat/deleteChat': (q) => {
        const a = String(q.userId);
        const b = String(q.toUser);
        for (let i = messages.length - 1; i >= 0; i--) {
            if (messages[i].toUser !== '' && isBetween(messages[i], a, b)) messages.splice(i, 1);
        }
        return [200, {success: true, data: []}];
    },
};

function parseBody(req, raw) {
    if (!raw) return {};
    if (String(req.headers['content-type']).includes('application/x-www-form-urlencoded')) {
        return querystring.parse(raw);
    }
    return JSON.parse(raw);
}

function log(req, status) {
    console.log(new Date().toISOString() + ' ' + req.method + ' ' + req.url + ' -> ' + status);
}

function send(res, status, reply) {
    const text = JSON.stringify(reply);
    res.writeHead(status, {'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text)});
    res.end(text);
}

function handle(req, res) {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => {
        const url = new URL(req.url, 'http://localhost');
        const pathname = url.pathname.replace(/^\/+|\/+$/g, '');
        const image = req.method === 'GET' && imageFile(pathname);
        if (image) {
            const bytes = fs.readFileSync(image);
            log(req, 200);
            res.writeHead(200, {'Content-Type': 'image/png', 'Content-Length': bytes.length});
            res.end(bytes);
            return;
        }
        const route = routes[req.method + ' ' + pathname];
        let status = 404;
        let reply = {success: false, message: 'Not found'};
        try {
            if (route) {
                const query = Object.fromEntries(url.searchParams);
                [status, reply] = route(query, parseBody(req, Buffer.concat(chunks).toString('utf8')));
            }
        } catch (e) {
            status = 500;
            reply = {success: false, message: e.message};
        }
        log(req, status);
        send(res, status, reply);
    });
}

const server = http.createServer(handle);
io = require('socket.io')(server);

io.on('connection', (socket) => {
    socket.on('CONNECTION_REQUEST', (data) => {
        const userId = String(data && data.userId);
        if (socket.userId !== undefined) socket.leave(userRoom(socket.userId));
        socket.userId = userId;
        socket.join(userRoom(userId));
        socket.emit('CONNECTION_ESTABLISHED', {userId: userId, status: 'connected'});
    });

    socket.on('sendStatus', (data) => {
        if (data && (data.type === 'isTyping' || data.type === 'notTyping')) {
            io.to(userRoom(String(data.userId))).emit(data.type, data);
        }
    });
    // socket.io drops a disconnected socket from its rooms, which forgets its user.
});

server.listen(PORT, '127.0.0.1', () => {
    console.log('Backend stand-in listening on http://127.0.0.1:' + PORT + '/ (data: ' + DATA_DIR + ')');
});

const bannerServer = http.createServer(handle);
bannerServer.on('error', (e) => console.log('Not answering on port ' + BANNER_PORT + ': ' + e.message));
bannerServer.listen(BANNER_PORT, '127.0.0.1', () => {
    console.log('Backend stand-in also listening on http://127.0.0.1:' + BANNER_PORT + '/');
});
