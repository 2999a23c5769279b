<%@ include file="/WEB-INF/jsp/header.jspf" %>
<h1>CCN enrollment slice</h1>
<p>Choose a screen above.</p>
</body></html>
