-- Data of the course server stand-in: one course, two sections, four lessons (re-runnable).
DROP TABLE IF EXISTS lesson;
DROP TABLE IF EXISTS section;
DROP TABLE IF EXISTS course;
CREATE TABLE course (id INT PRIMARY KEY, title VARCHAR(200) NOT NULL, content TEXT NOT NULL, image VARCHAR(500) NOT NULL DEFAULT '') CHARACTER SET utf8mb4;
CREATE TABLE section (id INT PRIMARY KEY, course_id INT NOT NULL, title VARCHAR(200) NOT NULL, `order` INT NOT NULL) CHARACTER SET utf8mb4;
CREATE TABLE lesson (id INT PRIMARY KEY, course_id INT NOT NULL, section_id INT, title VARCHAR(200) NOT NULL, video_url VARCHAR(500) NOT NULL DEFAULT '', lesson_type VARCHAR(20) NOT NULL DEFAULT 'video', attachment VARCHAR(500) NOT NULL DEFAULT '', attachment_type VARCHAR(20) NOT NULL DEFAULT '', `order` INT NOT NULL) CHARACTER SET utf8mb4;
INSERT INTO course VALUES (1, 'Android Basics', 'A short demo course: videos from YouTube, the server and the app, and a PDF.', 'http://127.0.0.1:8089/files/course.png');
INSERT INTO section VALUES (1, 1, 'Getting started', 1), (2, 1, 'Going further', 2);
INSERT INTO lesson VALUES
 (1, 1, 1, 'Welcome (YouTube)', 'https://www.youtube.com/watch?v=M7lc1UVf-VE', 'video', '', '', 1),
 (2, 1, 1, 'First steps (MP4)', 'http://127.0.0.1:8089/files/intro.mp4', 'video', '', '', 2),
 (3, 1, 2, 'Offline lesson (asset video)', 'AssetsDir/sample.mp4', 'video', '', '', 1),
 (4, 1, 2, 'Course notes (PDF)', '', 'other', 'http://127.0.0.1:8089/files/notes.pdf', 'pdf', 2);
